/*
 * Checks that the broker's TransformationService looks an id up in a table and returns the value
 * under the parameter named by target.
 */
package de.galnelix.components.comManager.services.transformation;

import static org.junit.Assert.assertEquals;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import org.junit.Test;

public class TransformationServiceTest {

    /**
     * Looks the id up in transformation.Laender with target land and checks that the delivery is
     * OK and carries T-1. It then returns the value filed under land.
     */
    private static String transformiere(String id) {
        ServiceBrokerAuftrag auftrag = BrokerTestSupport.auftrag("TransformationService", "T-1");
        auftrag.setParameterElement("table", "transformation.Laender");
        auftrag.setParameterElement("id", id);
        auftrag.setParameterElement("target", "land");
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag);
        assertEquals("OK", lieferung.getStatus());
        assertEquals("T-1", lieferung.getLieferungsId());
        return (String) lieferung.getParameterlisteAsHashtable("Parameterliste", "Parameter").get("land");
    }

    @Test
    public void knownIdIsLookedUpAndUnknownIdIsNotAvailable() {
        BrokerTestSupport.useShippedConfig();
        assertEquals("Österreich", transformiere("at"));
        // An id missing from the table still gives status OK, with the text "nicht verfügbar" as
        // its value.
        assertEquals("nicht verfügbar", transformiere("xx"));
    }
}
