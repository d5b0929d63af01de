/*
 * Builds and reads a delivery message as a DOM document rooted at Lieferung, with the children
 * Version, LieferungsId, Status, Meldungsliste and Parameterliste. The no-argument constructor
 * creates that skeleton and sets only the version; the string and InputSource constructors instead
 * replace the document with a parsed one. Header getters and setters work by tag-name lookup, so
 * they apply to built and parsed documents alike. setMeldungElement appends Meldung elements with
 * Typ, Technisch and Nutzer children, and getMeldungslisteAsFlat reads them back as a list of
 * maps.
 */
package de.galnelix.components.comManager.nachrichten;

import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;

/**
 * Lieferung Nachrichtenobjekt, klasse welche die Serviceantwort darstellt
 *  
 */
public class ServiceBrokerLieferung extends ServiceBrokerNachricht {
    
    /**
     * This logger serves the per-message debug trace in getMeldungslisteAsFlat and hides the
     * inherited static log.
     */
    private static Log log = Log4jConfigurator
            .configure(ServiceBrokerLieferung.class);
    private Element elementVersion;
    private Element elementLieferungsId;
    private Element elementStatus;
    private Element elementMeldungsliste;
    private Element elementParameterliste;

    /**
     * Unlike the order message, no id is generated here; LieferungsId and Status stay empty until
     * they are set.
     */
    public ServiceBrokerLieferung() {
        super("Lieferung");

        // header-elemente
        elementVersion = doc.createElement("Version");
        elementLieferungsId = doc.createElement("LieferungsId");
        elementStatus = doc.createElement("Status");
        elementMeldungsliste = doc.createElement("Meldungsliste");
        elementParameterliste = doc.createElement("Parameterliste");

        // root Element Lieferung
        root.appendChild(elementVersion);
        root.appendChild(elementLieferungsId);
        root.appendChild(elementStatus);
        root.appendChild(elementMeldungsliste);
        root.appendChild(elementParameterliste);

        // default Wertebelegung
        setVersion("1.0");
    }

    public ServiceBrokerLieferung(String msg)
            throws ServiceNotAvailableException {
        super("Lieferung");
        try {
            // create InputSource from String-XML
            String msgEncoding = prop.getEntry("NachrichtenEncoding");
            // The text is encoded and decoded with the same configured NachrichtenEncoding, so the
            // parser reads the original characters.
            ByteArrayInputStream bi = new ByteArrayInputStream(msg
                    .getBytes(msgEncoding));
            Reader reader = new InputStreamReader(bi, msgEncoding);
            InputSource is = new InputSource(reader);
            is.setEncoding(msgEncoding);

            doc = builder.parse(is);
        } catch (Exception e) {
            // Encoding and parse errors alike become ServiceNotAvailableException without their
            // cause.
            throw new ServiceNotAvailableException();
        }
    }

    /**
     * The caller's InputSource decides the stream and its encoding; NachrichtenEncoding is not
     * applied here.
     */
    public ServiceBrokerLieferung(InputSource in)
            throws ServiceNotAvailableException {
        super("Lieferung");
        try {
            doc = builder.parse(in);
        } catch (Exception e) {
            throw new ServiceNotAvailableException();
        }
    }

    /**
     * holt die Version
     * 
     * @return
     */
    public String getVersion() {
        // Uses the first Version element anywhere in the document; if that element has no child
        // node, the result is an empty string.
        NodeList nl = doc.getElementsByTagName("Version");
        Node n = nl.item(0).getFirstChild();
        if (n == null) {
            return "";
        }
        return n.getNodeValue();
    }

    /**
     * holt die LieferungsId
     * 
     * @return
     */
    public String getLieferungsId() {
        // Same lookup as getVersion, applied to the first LieferungsId element.
        NodeList nl = doc.getElementsByTagName("LieferungsId");
        Node n = nl.item(0).getFirstChild();
        if (n == null) {
            return "";
        }
        return n.getNodeValue();
    }

    /**
     * holt den Status
     * 
     * @return
     */
    public String getStatus() {
        // Same lookup as getVersion, applied to the first Status element.
        NodeList nl = doc.getElementsByTagName("Status");
        Node n = nl.item(0).getFirstChild();
        if (n == null) {
            return "";
        }
        return n.getNodeValue();
    }

    /**
     * Liefert den Node für die Meldungsliste
     * 
     * @return Meldungsliste Node
     */
    public Node getMeldungsliste() {
        // Returns the first Meldungsliste anywhere in the document, or null when there is none.
        NodeList nl = doc.getElementsByTagName("Meldungsliste");
        return nl.item(0);
    }

    /**
     * Liefert eine Tabelle mit allen Meldung-Node-Elementen
     * 
     * @return ArrayList von HashMap deren Keys alle
     *  Tags des <Meldung></Meldung> Elements hat
     */
    public ArrayList getMeldungslisteAsFlat(String rootElement) {
        // The counter numbers Meldung elements from 1 in document order and is used only to build
        // keys for Technisch and Nutzer elements that lack an ID.
        int counter = 0; // Zaehler zur Erzeugung des zusätzlichen Keys
        Attr tempKey = null; // Zum Auslesen des Attribute-Object einer ID
        Node n = null; //aktuelle NodeObject
        HashMap m = new HashMap(); // Liste der Meldungen als Key-Value-Paare
        ArrayList arrayList = new ArrayList(); // Liste der Meldungslisten

        // The search starts at the first element named rootElement, and the iterator's root takes
        // part in the walk itself.
        Element root = getXMLElement(rootElement);
        // With SHOW_ALL and FehlerSearcherFilter, the iterator yields only Meldung elements,
        // nested ones included, because a skipped node does not stop it from visiting that node's
        // children.
        NodeIterator i = ((DocumentTraversal) getDocument())
                .createNodeIterator(root, NodeFilter.SHOW_ALL,
                        new FehlerSearcherFilter(), true);

        while ((n = i.nextNode()) != null) {
            counter++;
            Node tempNode = null;
            String typVal = null;
            String technischKey = null;
            String technischVal = null;
            String nutzerVal = null;
            String nutzerKey = null;
            // Each map is added to the list before it is filled, so list order matches the order
            // in which the Meldung elements were found.
            m = new HashMap(); // ein Meldung erzeugen
            arrayList.add(m); //Meldung in Liste ablegen

            // Takes the text of the first Typ descendant of this Meldung.
            typVal = ((Element) n).getElementsByTagName("Typ").item(0)
                    .getFirstChild().getNodeValue();

            tempNode = ((Element) n).getElementsByTagName("Technisch").item(0);

            // The ID attribute is optional; without it, a key is built from the counter, so a
            // third Meldung lacking IDs gets T3 and N3.
            tempKey = ((Element) tempNode).getAttributeNode("ID");
            if (tempKey != null) {
                technischKey = tempKey.getNodeValue();
            } else {
                // ohne ID wird ein Key aus dem Zaehler erzeugt
                technischKey = new StringBuffer().append("T").append(
                        String.valueOf(counter)).toString();
            }
            
            // Only the first child node of Technisch supplies the value; the same holds for Nutzer
            // below.
            technischVal = tempNode.getFirstChild().getNodeValue();
            tempNode = ((Element) n).getElementsByTagName("Nutzer").item(0);
            tempKey = ((Element) tempNode).getAttributeNode("ID");
            if (tempKey != null) {
                nutzerKey = tempKey.getNodeValue();
            } else {
                //Auch nutzerMeldungen erhalten immer entsprechende Keys
                nutzerKey = new StringBuffer().append("N").append(
                        String.valueOf(counter)).toString();
            }
            nutzerVal = tempNode.getFirstChild().getNodeValue();

            log.debug("---------------------------------------");
            log.debug(new StringBuffer().append("typVal         : '")
                    .append(typVal).append("'").toString());
            log.debug(new StringBuffer().append("technischKey   : '")
                    .append(technischKey).append("'").toString());
            log.debug(new StringBuffer().append("technischVal   : '")
                    .append(technischVal).append("'").toString());
            log.debug(new StringBuffer().append("nutzerKey      : '")
                    .append(nutzerKey).append("'").toString());
            log.debug(new StringBuffer().append("nutzerVal      : '")
                    .append(nutzerVal).append("'").toString());

            // The keys Typ, Technisch, Nutzer, TechnischID and NutzerID differ from the keys
            // setMeldungElement reads, so these maps cannot be passed back to it unchanged.
            m.put("Typ", typVal);
            m.put("Technisch", technischVal);
            m.put("Nutzer", nutzerVal);
            m.put("TechnischID", technischKey);
            m.put("NutzerID", nutzerKey);
        }
        return arrayList; // alle Meldungen als Liste retournieren
    }

    /**
     * Fügt ein Folgeelement an die Parameterliste an
     * 
     * @param <any>
     *            elementAttribute
     * @param <any>
     *            elementValue
     * @return void
     */
    public void setParameterElement(String elementAttribute, String elementValue) {
        setParameterElement(elementAttribute, elementValue, true); // default: leere Werte schreiben
    }

    /**
     * Fügt ein Folgeelement an die Parameterliste an
     * 
     * @param <any>
     *            elementAttribute
     * @param <any>
     *            elementValue
     * @param <boolean>
     *            writeEmptyParameters
     * @return void
     */
    public void setParameterElement(String elementAttribute,
            String elementValue, boolean writeEmptyParameters) {
        // null is treated as empty; if writeEmptyParameters is false, an empty value adds no
        // element, otherwise a Parameter with an empty text node is appended.
        if (elementValue == null) {
            elementValue = "";
        }
        if ((elementValue.length() > 0) || // wenn der Wert > 0 hat, immer
                                             // schreiben
                writeEmptyParameters) { // bzw. immer schreiben, wenn so festgelegt (default)
            Element parameterlisteElement = getXMLChildElement("Lieferung",
                    "Parameterliste");
            // Each call appends a new Parameter; entries with the same Name accumulate rather than
            // replace each other.
            Element newElement = doc.createElement("Parameter");
            parameterlisteElement.appendChild(newElement);
            newElement.setAttributeNS(null, "Name", elementAttribute);
            newElement.appendChild(doc.createTextNode(elementValue));
        }
    }
    
    /**
     * Fügt ein Meldungselement an die Meldungsliste an
     * 
     * @param <HashMap> Daten Map
     *            keys:
     *                technischID, technischMeldung, nutzerID, nutzerMeldung, typ
     * @return void
     */
    public void setMeldungElement(HashMap meldung) {
       
            // Reads the keys typ, technischID, technischMeldung, nutzerID and nutzerMeldung, then
            // appends one Meldung to the first Meldungsliste under the first Lieferung, with its
            // children in the order Typ, Technisch, Nutzer.
            Element meldungslisteElement = getXMLChildElement("Lieferung",
                    "Meldungsliste");
            Element newMeldungElement = doc.createElement("Meldung");
            meldungslisteElement.appendChild(newMeldungElement);
        
            // <Typ>
            Element newTypElement = doc.createElement("Typ");
            newMeldungElement.appendChild(newTypElement);
            // Map values are cast to String, so a non-String value fails with ClassCastException.
            newTypElement.appendChild(doc.createTextNode((String) meldung.get("typ")));
            
            // <Technisch ID='...'></Technisch>
            
            Element newTechnischElement = doc.createElement("Technisch");
            newMeldungElement.appendChild(newTechnischElement);
            newTechnischElement.setAttributeNS(null, "ID", (String) meldung.get("technischID"));
            newTechnischElement.appendChild(doc.createTextNode((String) meldung.get("technischMeldung")));
            
            // <Nutzer ID='...'></Nutzer>
            Element newNutzerElement = doc.createElement("Nutzer");
            newMeldungElement.appendChild(newNutzerElement);
            newNutzerElement.setAttributeNS(null, "ID", (String) meldung.get("nutzerID"));
            newNutzerElement.appendChild(doc.createTextNode((String) meldung.get("nutzerMeldung")));
    }
    public void setVersion(String m) {
        // Overwrites the existing Version text under Lieferung, or creates the element if a parsed
        // document lacks it.
        setHeaderElement("Lieferung", "Version", m);
    }

    public void setLieferungsId(String m) {
        // Same replace-or-create behaviour as setVersion, for LieferungsId.
        setHeaderElement("Lieferung", "LieferungsId", m);
    }

    public void setStatus(String m) {
        // Same replace-or-create behaviour as setVersion, for Status.
        setHeaderElement("Lieferung", "Status", m);
    }
}
