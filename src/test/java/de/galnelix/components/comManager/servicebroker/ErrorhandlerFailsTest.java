/*
 * Runs an order with the brokerfehler settings, whose errorhandler fails, and checks that the
 * broker still answers with a Fehler delivery that keeps the order's id and whose technical text
 * mentions GibtsNicht.
 */
package de.galnelix.components.comManager.servicebroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class ErrorhandlerFailsTest {

    @Test
    public void failingErrorhandlerGivesTheBareFehlerDelivery() {
        BrokerTestSupport.useConfigDirectory("brokerfehler");
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(BrokerTestSupport.auftrag("ServiceBasic", "B-1"));
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("B-1", lieferung.getLieferungsId());
        ArrayList meldungen = lieferung.getMeldungslisteAsFlat("Meldungsliste");
        // A working errorhandler gives two messages, T01 and T99 (see ServiceBrokerTest); here
        // only the T99 message is left.
        assertEquals(1, meldungen.size());
        HashMap meldung = (HashMap) meldungen.get(0);
        assertEquals("T99", meldung.get("TechnischID"));
        assertTrue((String) meldung.get("Technisch"), ((String) meldung.get("Technisch")).contains("GibtsNicht"));
    }
}
