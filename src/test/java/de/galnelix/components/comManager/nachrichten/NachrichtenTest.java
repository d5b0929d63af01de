/*
 * Round-trips ServiceBrokerAuftrag and ServiceBrokerLieferung through serializeDoc and the text
 * constructor, then checks what survives. The tests fix the lookup rules: parameter names match
 * without regard to case when read or removed, bean getters supply only non-empty String values,
 * and a message list flattens into one HashMap per Meldung, keyed by its element names. Text that
 * cannot be parsed, and null, must raise ServiceNotAvailableException from both constructors.
 */
package de.galnelix.components.comManager.nachrichten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;

public class NachrichtenTest {

    /**
     * Bean whose members cover the cases the parameter filler must sort out: two usable Strings,
     * an empty String, an int and a field with no getter.
     */
    public static class Kunde {
        private String kundenNr = "K-42";
        private String name = "Müller & Söhne";
        private String leer = "";
        private int alter = 7;
        private String ohneGetter = "x";

        public String getKundenNr() { return kundenNr; }
        public String getName() { return name; }
        public String getLeer() { return leer; }
        public int getAlter() { return alter; }
    }

    /**
     * Reads a parameter along the element path Auftrag, Parameterliste, Parameter; null means
     * there is no such parameter or it has no value.
     */
    private static String wert(ServiceBrokerAuftrag auftrag, String name) {
        return auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", name);
    }

    @Test
    public void auftragRoundTripWithBeanParameters() throws Exception {
        // The bean constructor adds one parameter for each usable getter; the asserts below find
        // kundenNr and name.
        ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag("ServiceBasic", new Kunde());
        auftrag.setAuftragsID("A-7");
        // Copies one bean property under a new name. The property name must match in case:
        // kundenNr works, while KundenNr on the next line leaves nichtGefunden unset.
        auftrag.fillParameterWithBeanEntry(new Kunde(), "kundenNr", "kunde");
        auftrag.fillParameterWithBeanEntry(new Kunde(), "KundenNr", "nichtGefunden");
        // A null value with false gives nothing readable, so the lookup below returns null, while
        // the empty string on the next line reads back as empty.
        auftrag.setParameterElement("ohneWert", null, false);
        auftrag.setParameterElement("leererWert", "");

        // Parsing the serialized text again makes every assert below run against the XML form, not
        // against the objects built above.
        ServiceBrokerAuftrag gelesen = new ServiceBrokerAuftrag(auftrag.serializeDoc());

        assertEquals("1.0", gelesen.getVersion());
        assertEquals("A-7", gelesen.getAuftragsID());
        assertEquals("ServiceBasic", gelesen.getDienstleistung());
        // KUNDENNR finds kundenNr, because the lookup ignores case.
        assertEquals("K-42", wert(gelesen, "KUNDENNR"));
        assertEquals("Müller & Söhne", wert(gelesen, "name"));
        assertEquals("K-42", wert(gelesen, "kunde"));
        assertEquals("", wert(gelesen, "leererWert"));
        // Getters that return an empty String or a non-String type produce no parameter, and
        // neither does a field without a getter.
        assertNull(wert(gelesen, "leer"));
        assertNull(wert(gelesen, "alter"));
        assertNull(wert(gelesen, "ohneGetter"));
        assertNull(wert(gelesen, "nichtGefunden"));
        assertNull(wert(gelesen, "ohneWert"));

        // Removal ignores case too: Name removes the name parameter and leaves kundenNr in place.
        gelesen.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "Name");
        assertNull(wert(gelesen, "name"));
        assertEquals("K-42", wert(gelesen, "kundenNr"));
    }

    @Test
    public void lieferungMeldungenAndParameter() throws Exception {
        ServiceBrokerLieferung lieferung = new ServiceBrokerLieferung();
        lieferung.setLieferungsId("L-1");
        lieferung.setStatus("Fehler");
        HashMap meldung = new HashMap();
        meldung.put("typ", "Fehler");
        meldung.put("technischID", "T05");
        meldung.put("technischMeldung", "technisch");
        meldung.put("nutzerID", "N05");
        meldung.put("nutzerMeldung", "für den Nutzer");
        lieferung.setMeldungElement(meldung);
        // After ergebnis is set twice, the Hashtable read below holds one entry, the later value
        // 43.
        lieferung.setParameterElement("ergebnis", "  42 ");
        lieferung.setParameterElement("ergebnis", "43");

        ServiceBrokerLieferung gelesen = new ServiceBrokerLieferung(lieferung.serializeDoc());
        assertEquals("L-1", gelesen.getLieferungsId());
        assertEquals("Fehler", gelesen.getStatus());
        // Each Meldung becomes one HashMap keyed by its element names: Typ, Technisch with
        // TechnischID from its ID attribute, and Nutzer with NutzerID.
        ArrayList meldungen = gelesen.getMeldungslisteAsFlat("Meldungsliste");
        assertEquals(1, meldungen.size());
        HashMap flat = (HashMap) meldungen.get(0);
        assertEquals("Fehler", flat.get("Typ"));
        assertEquals("T05", flat.get("TechnischID"));
        assertEquals("N05", flat.get("NutzerID"));
        assertEquals("für den Nutzer", flat.get("Nutzer"));
        Hashtable parameter = gelesen.getParameterlisteAsHashtable("Parameterliste", "Parameter");
        assertEquals(1, parameter.size());
        assertEquals("43", parameter.get("ergebnis"));

        // serializeNode writes only the node it is given: the technical text goes into a Technisch
        // element with its ID as an attribute, and the Parameterliste is left out.
        String meldungXml = lieferung.serializeNode(lieferung.getMeldungsliste());
        assertTrue(meldungXml, meldungXml.contains("ID=\"T05\">technisch</Technisch>"));
        assertTrue(meldungXml, !meldungXml.contains("Parameterliste"));
        // When a charset name is passed, the XML declaration carries that encoding.
        String latin1Xml = lieferung.serializeNode(lieferung.getMeldungsliste(), "ISO-8859-1");
        assertTrue(latin1Xml, latin1Xml.contains("encoding=\"ISO-8859-1\""));
    }

    @Test
    public void meldungenWithoutIdsGetKeysFromTheirPosition() throws Exception {
        ServiceBrokerLieferung lieferung = new ServiceBrokerLieferung(
                "<Lieferung><Version>1.0</Version><LieferungsId>L-2</LieferungsId><Status>Fehler</Status><Meldungsliste>"
                + "<Meldung><Typ>Info</Typ><Technisch ID=\"T7\">a</Technisch><Nutzer ID=\"N7\">b</Nutzer></Meldung>"
                + "<Meldung><Typ>Fehler</Typ><Technisch>c</Technisch><Nutzer>d</Nutzer></Meldung>"
                + "</Meldungsliste><Parameterliste/></Lieferung>");
        // The second Meldung has no ID attributes, so its keys come from its position: the
        // one-based index 2 gives T2 and N2, while its text stays as read.
        HashMap zweite = (HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(1);
        assertEquals("T2", zweite.get("TechnischID"));
        assertEquals("N2", zweite.get("NutzerID"));
        assertEquals("c", zweite.get("Technisch"));
    }

    @Test
    public void unparsableTextRaisesServiceNotAvailable() {
        // The first text is cut off and the second is null. The AssertionError is thrown outside
        // the catch, so a parse that succeeds fails the test.
        String[] kaputt = {"<Auftrag><Version>", null};
        for (int i = 0; i < kaputt.length; i++) {
            try {
                new ServiceBrokerAuftrag(kaputt[i]);
                throw new AssertionError("parsed: " + kaputt[i]);
            } catch (ServiceNotAvailableException expected) {
            }
            try {
                new ServiceBrokerLieferung(kaputt[i]);
                throw new AssertionError("parsed: " + kaputt[i]);
            } catch (ServiceNotAvailableException expected) {
            }
        }
    }
}
