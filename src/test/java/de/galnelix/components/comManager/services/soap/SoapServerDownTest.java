package de.galnelix.components.comManager.services.soap;

import static de.galnelix.components.comManager.services.soap.SoapTest.auftrag;
import static de.galnelix.components.comManager.services.soap.SoapTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.util.HashMap;

import org.junit.Test;

/** With no Axis server on the shipped addresses. */
public class SoapServerDownTest {

    @Test
    public void axisTransportGivesNullAndTheSoapHandlerTheErrorDelivery() {
        BrokerTestSupport.useShippedConfig();
        assertNull(ServiceBroker.getWorker().execute(auftrag("AxisTransportService")));
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("SOAPHallo"), name("Welt"));
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("T99", ((HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(1)).get("TechnischID"));
    }
}
