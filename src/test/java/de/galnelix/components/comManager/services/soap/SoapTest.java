package de.galnelix.components.comManager.services.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.util.HashMap;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AxisServicesStandIn;

/** AxisTransportService, SOAPTransportService and the JAX-RPC handler against the Axis stand-in. */
public class SoapTest {

    private SimpleAxisServer server;

    @BeforeClass
    public static void config() {
        BrokerTestSupport.useShippedConfig();
    }

    @Before
    public void start() throws Exception {
        server = AxisServicesStandIn.start(8182);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static ServiceBrokerAuftrag auftrag(String dienstleistung) {
        ServiceBrokerAuftrag auftrag = BrokerTestSupport.auftrag(dienstleistung, "S-1");
        auftrag.setParameterElement("kunde", "Muster");
        return auftrag;
    }

    private static HashMap name(String name) {
        HashMap params = new HashMap();
        params.put("name", name);
        return params;
    }

    @Test
    public void transportServicesSendTheZippedOrder() {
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
        assertEquals("Hallo Welt!", lieferung.getParameterlisteAsHashtable("Parameterliste", "Parameter").get("hallo"));
    }

    @Test
    public void serverDown() {
        server.stop();
        assertNull(ServiceBroker.getWorker().execute(auftrag("AxisTransportService")));
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("SOAPHallo"), name("Welt"));
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("T99", ((HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(1)).get("TechnischID"));
    }
}
