/*
 * Starts AxisServicesStandIn on port 8182 once for the whole class, then runs broker orders
 * through the two Axis transport services and the SOAPHallo handler against it. The
 * package-private helpers auftrag and name build the order and its extra parameters, and
 * SoapServerDownTest reuses them for its error cases. The server is only up between start and
 * stop.
 */
package de.galnelix.components.comManager.services.soap;

import static org.junit.Assert.assertEquals;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.util.HashMap;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AxisServicesStandIn;

/** AxisTransportService, SOAPTransportService and the JAX-RPC handler against the Axis stand-in. */
public class SoapTest {

    private static SimpleAxisServer server;

    @BeforeClass
    public static void start() throws Exception {
        // The configuration is loaded before the server starts, so every test in the class sees
        // the shipped routes.
        BrokerTestSupport.useShippedConfig();
        server = AxisServicesStandIn.start(8182);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Gives the order AuftragsID S-1 and one parameter, kunde=Muster; the transport test checks
     * that both come back unchanged in the delivery.
     */
    static ServiceBrokerAuftrag auftrag(String dienstleistung) {
        ServiceBrokerAuftrag auftrag = BrokerTestSupport.auftrag(dienstleistung, "S-1");
        auftrag.setParameterElement("kunde", "Muster");
        return auftrag;
    }

    /**
     * Extra parameters passed next to the order, holding only name; SOAPHallo takes Welt from
     * here.
     */
    static HashMap name(String name) {
        HashMap params = new HashMap();
        params.put("name", name);
        return params;
    }

    @Test
    public void transportServicesSendTheZippedOrder() {
        // Both services reach the same axistransport service, which unzips the order and echoes
        // its id and parameters, so the same three checks hold for each. The service name is the
        // assertion message, so a failure names its route.
        for (String dienstleistung : new String[] {"AxisTransportService", "SOAPTransportService"}) {
            ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag(dienstleistung));
            assertEquals(dienstleistung, "OK", lieferung.getStatus());
            assertEquals(dienstleistung, "S-1", lieferung.getLieferungsId());
            assertEquals(dienstleistung, "Muster", lieferung.getParameterlisteAsHashtable("Parameterliste", "Parameter").get("kunde"));
        }
    }

    @Test
    public void soapHandlerFilesTheAnswerUnderHallo() {
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("SOAPHallo"), name("Welt"));
        assertEquals("OK", lieferung.getStatus());
        // hallo is called with Welt, and the handler files its answer under the parameter key
        // hallo.
        assertEquals("Hallo Welt!", lieferung.getParameterlisteAsHashtable("Parameterliste", "Parameter").get("hallo"));
    }
}
