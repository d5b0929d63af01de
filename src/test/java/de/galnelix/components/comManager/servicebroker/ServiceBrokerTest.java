/*
 * Runs orders through ServiceBroker.getWorker with the broker resource settings and checks the
 * delivery for each path an order can take. A synchronous service answers OK with no messages, an
 * asynchronous one answers OK at once and runs afterwards, and an unknown service, worker or
 * handler ends in a Fehler delivery from the errorhandler. Every delivery keeps the order's id as
 * its LieferungsId.
 */
package de.galnelix.components.comManager.servicebroker;

import static de.galnelix.components.comManager.servicebroker.BrokerTestSupport.auftrag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceBrokerTest {

    @BeforeClass
    public static void config() {
        // Runs once, before any test reaches the broker, so the worker is set up from the broker
        // resource directory.
        BrokerTestSupport.useConfigDirectory("broker");
    }

    private static HashMap meldung(ServiceBrokerLieferung lieferung, int index) {
        return (HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(index);
    }

    @Test
    public void synchronServiceAnswersOk() {
        // The service name is given in lower case and still resolves, so the lookup ignores case.
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("servicebasic", "A-1"));
        assertEquals("OK", lieferung.getStatus());
        assertEquals("A-1", lieferung.getLieferungsId());
        assertTrue(lieferung.getMeldungslisteAsFlat("Meldungsliste").isEmpty());
    }

    @Test
    public void asynchronAnswersAtOnceAndRunsTheService() throws Exception {
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("Hintergrund", "A-2"));
        assertEquals("OK", lieferung.getStatus());
        assertEquals("A-2", lieferung.getLieferungsId());
        // HintergrundService puts the order id into its queue when it runs. poll waits up to ten
        // seconds and returns null on timeout, which fails the check.
        assertEquals("A-2", HintergrundService.gelaufen.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void unknownServiceGoesToTheErrorhandler() {
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("Gibtsnicht", "A-3"));
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("A-3", lieferung.getLieferungsId());
        ArrayList meldungen = lieferung.getMeldungslisteAsFlat("Meldungsliste");
        // The errorhandler's delivery carries T01 first, then T99 with the reason in both
        // technical and user form.
        assertEquals(2, meldungen.size());
        assertEquals("T01", meldung(lieferung, 0).get("TechnischID"));
        assertEquals("T99", meldung(lieferung, 1).get("TechnischID"));
        assertEquals("service [Gibtsnicht] not found", meldung(lieferung, 1).get("Technisch"));
        assertEquals("N99", meldung(lieferung, 1).get("NutzerID"));
    }

    @Test
    public void unknownWorkerOrHandlerGoesToTheErrorhandler() {
        // The reason names the configured worker in lower case.
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag("Parallel", "A-4"));
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("service worker [parallel] not found", meldung(lieferung, 1).get("Technisch"));

        // The overload that takes a parameter map follows the same error path; an empty map is
        // enough to reach it.
        lieferung = ServiceBroker.getWorker().execute(auftrag("OhneHandler", "A-5"), new HashMap());
        assertEquals("Fehler", lieferung.getStatus());
        assertEquals("T01", meldung(lieferung, 0).get("TechnischID"));
        assertTrue((String) meldung(lieferung, 1).get("Technisch"), ((String) meldung(lieferung, 1).get("Technisch")).contains("unbekannt"));
    }
}
