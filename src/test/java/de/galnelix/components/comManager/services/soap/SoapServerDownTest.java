/*
 * Runs the four remote routes (two Axis transport services, the CXF service and the SOAPHallo
 * handler) through the broker with the shipped configuration while nothing answers on their
 * addresses, and expects each to return the same error delivery. It reuses SoapTest's order and
 * parameter helpers, so these orders match the ones that succeed there.
 */
package de.galnelix.components.comManager.services.soap;

import static de.galnelix.components.comManager.services.soap.SoapTest.auftrag;
import static de.galnelix.components.comManager.services.soap.SoapTest.name;
import static org.junit.Assert.assertEquals;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.util.HashMap;

import org.junit.Test;

/** With no Axis server and no CXF web service on the shipped addresses. */
public class SoapServerDownTest {

    @Test
    public void eachRemoteRouteGivesTheErrorDelivery() {
        // The shipped configuration must be loaded before the worker runs any order.
        BrokerTestSupport.useShippedConfig();
        ServiceBrokerLieferung[] lieferungen = {
            ServiceBroker.getWorker().execute(auftrag("AxisTransportService")),
            ServiceBroker.getWorker().execute(auftrag("SOAPTransportService")),
            ServiceBroker.getWorker().execute(auftrag("CXFService")),
            ServiceBroker.getWorker().execute(auftrag("SOAPHallo"), name("Welt"))};
        for (int i = 0; i < lieferungen.length; i++) {
            assertEquals("Fehler", lieferungen[i].getStatus());
            // The delivery's message list, flattened, holds at index 1 a map whose TechnischID is
            // T99.
            assertEquals("T99", ((HashMap) lieferungen[i].getMeldungslisteAsFlat("Meldungsliste").get(1)).get("TechnischID"));
        }
    }
}
