/*
 * Starts an HTTP endpoint on port 8180 and, using the relay settings, sends orders to it through
 * the broker: directly by HTTPService, and through the published CXF web service by CXFService.
 * Each good delivery must echo the order's id and its single kunde parameter.
 */
package de.galnelix.components.comManager.servicebroker.handler;

import static org.junit.Assert.assertEquals;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.util.HashMap;
import java.util.Hashtable;

import lannetia.server.ServiceBrokerCXFServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.BrokerEndpointStandIn;

/** The HTTP handler and the CXF relay, against the broker endpoint stand-in on localhost. */
public class RelayTest {

    /**
     * Shared by all tests of the class; started once and stopped once.
     */
    private static HttpServer endpoint;

    @BeforeClass
    public static void start() throws Exception {
        BrokerTestSupport.useConfigDirectory("relay");
        // Port 8180 must be free, and it must match the address in the relay settings.
        endpoint = BrokerEndpointStandIn.start(8180);
    }

    @AfterClass
    public static void stop() {
        // A delay of zero stops the server at once, without waiting for open exchanges.
        endpoint.stop(0);
    }

    private static ServiceBrokerAuftrag auftrag(String dienstleistung) {
        ServiceBrokerAuftrag auftrag = BrokerTestSupport.auftrag(dienstleistung, "R-1");
        // The ampersand checks that the value is escaped and unescaped correctly on its way out
        // and back.
        auftrag.setParameterElement("kunde", "Muster & Sohn");
        return auftrag;
    }

    private static void assertEcho(ServiceBrokerLieferung lieferung) {
        assertEquals("OK", lieferung.getStatus());
        assertEquals("R-1", lieferung.getLieferungsId());
        Hashtable parameter = lieferung.getParameterlisteAsHashtable("Parameterliste", "Parameter");
        assertEquals(1, parameter.size());
        assertEquals("Muster & Sohn", parameter.get("kunde"));
    }

    @Test
    public void httpServicePostsTheOrderToTheEndpoint() {
        HashMap params = new HashMap();
        // The map supplies the kunde value that HTTPService needs; the echoed delivery still
        // carries the order's own kunde parameter, not this one.
        params.put("kunde", "K-7");
        assertEcho(ServiceBroker.getWorker().execute(auftrag("HTTPService"), params));
    }

    @Test
    public void cxfServiceRelaysTheOrderToTheEndpoint() {
        // Publishes the CXF web service at the serviceCxfAdress entry; main returns once the
        // endpoint is up, and the relay then calls it.
        ServiceBrokerCXFServer.main(new String[0]);
        assertEcho(ServiceBroker.getWorker().execute(auftrag("CXFService")));
    }

    @Test
    public void missingUrlparameterGivesTheErrorDelivery() {
        // Without the map, the handler finds no kunde value, so the order ends at the
        // errorhandler, and its message sits at index 1.
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("HTTPService"));
        assertEquals("Fehler", lieferung.getStatus());
        HashMap meldung = (HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(1);
        assertEquals("parameter [kunde] is not a string parameter", meldung.get("Technisch"));
    }
}
