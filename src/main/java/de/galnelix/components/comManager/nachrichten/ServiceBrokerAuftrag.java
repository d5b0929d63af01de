/*
 * Builds and reads an order message as a DOM document rooted at Auftrag, with the children
 * Version, AuftragsId, Dienstleistung and Parameterliste. The no-argument constructor creates that
 * skeleton and fills in the version and id. The bean constructors chain to it before adding
 * Parameter elements, while the string constructor replaces the whole document with a parsed one.
 * Getters read the first element of each name anywhere in the document, and setters go through the
 * inherited setHeaderElement, so both work on built and parsed documents alike.
 */
package de.galnelix.components.comManager.nachrichten;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Auftrag Nachrichtenobjekt, klasse welche den Serviceauftrag darstellt
 * 
 */
public class ServiceBrokerAuftrag extends ServiceBrokerNachricht {
    /**
     * These element handles belong to the skeleton built by the no-argument constructor and stay
     * null when a message is parsed from a string.
     */
    private Element elementVersion;
    private Element elementAuftragsId;
    private Element elementParameterliste;
    private Element elementDienstleistung;

    /**
     * The order of the appendChild calls fixes the child order in serialized output: Version,
     * AuftragsId, Dienstleistung, then Parameterliste.
     */
    public ServiceBrokerAuftrag() {
        super("Auftrag");
        // header-elemente
        elementVersion = doc.createElement("Version");
        elementAuftragsId = doc.createElement("AuftragsId");
        elementDienstleistung = doc.createElement("Dienstleistung");

        // Parameterliste-Element anlegen
        elementParameterliste = doc.createElement("Parameterliste");

        // root Element Auftrag
        root.appendChild(elementVersion);
        root.appendChild(elementAuftragsId);
        root.appendChild(elementDienstleistung);
        root.appendChild(elementParameterliste);

        // default Wertebelegung
        setVersion("1.0");
        // The default id is the decimal string of the current epoch milliseconds, so two orders
        // created in the same millisecond get equal ids.
        setAuftragsID(Long.toString(System.currentTimeMillis()));
    }

    public ServiceBrokerAuftrag(String msg) throws ServiceNotAvailableException {
        super("Auftrag");
        try {
            // create InputSource from String-XML
            String msgEncoding = prop.getEntry("NachrichtenEncoding");
            // The message is encoded with the configured NachrichtenEncoding and decoded again
            // with the same charset, so the parser sees the original characters; the InputSource
            // is also told that encoding.
            ByteArrayInputStream bi = new ByteArrayInputStream(msg
                    .getBytes(msgEncoding));
            Reader reader = new InputStreamReader(bi, msgEncoding);
            InputSource is = new InputSource(reader);
            is.setEncoding(msgEncoding);

            // The parsed document replaces the empty Auftrag document from the super constructor;
            // root still refers to the discarded one, so later access goes through tag-name
            // lookups on doc.
            doc = builder.parse(is);
        } catch (Exception e) {
            // Any failure, such as an unknown encoding name or malformed XML, surfaces only as
            // ServiceNotAvailableException, and the cause is dropped.
            throw new ServiceNotAvailableException();
        }
    }

    public ServiceBrokerAuftrag(String dienstleistung, Object obj) {
        // this() must run first so that Parameterliste exists before fillParameterWithBean appends
        // Parameter elements through the overridden setParameterElement.
        this();
        setDienstleistung(dienstleistung);
        // Only declared fields with a matching public getX method that returns a non-empty String
        // become parameters.
        fillParameterWithBean(obj);
    }

    public ServiceBrokerAuftrag(Object obj) {
        this();
        fillParameterWithBean(obj);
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
     * holt die Dienstleistung
     * 
     * @return
     */
    public String getDienstleistung() {
        // Same lookup as getVersion, applied to the first Dienstleistung element.
        NodeList nl = doc.getElementsByTagName("Dienstleistung");
        Node n = nl.item(0).getFirstChild();
        if (n == null) {
            return "";
        }
        return n.getNodeValue();
    }

    /**
     * holt die AuftragsId
     * 
     * @return
     */
    public String getAuftragsID() {
        // Same lookup as getVersion, applied to the first AuftragsId element.
        NodeList nl = doc.getElementsByTagName("AuftragsId");
        Node n = nl.item(0).getFirstChild();
        if (n == null) {
            return "";
        }
        return n.getNodeValue();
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
        // By default a parameter is written even when its value is empty.
        setParameterElement(elementAttribute, elementValue, true);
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
    public void setParameterElement(String elementAttribute,
            String elementValue, boolean writeEmptyParameters) {
        // null counts as empty: ("Ort", null, false) writes nothing, while ("Ort", null, true)
        // appends a Parameter named Ort with an empty text node.
        if (elementValue == null) {
            elementValue = "";
        }
        if ((elementValue.length() > 0) || // wenn der Wert > 0
                // hat, immer schreiben
                writeEmptyParameters) { // bzw. immer schreiben,
            // wenn so festgelegt (default)
            Element parameterlisteElement = getXMLChildElement("Auftrag",
                    "Parameterliste");
            // Each call appends a new Parameter, and existing ones with the same Name are not
            // replaced, so repeated names accumulate.
            Element newElement = doc.createElement("Parameter");
            parameterlisteElement.appendChild(newElement);
            newElement.setAttributeNS(null, "Name", elementAttribute);
            newElement.appendChild(doc.createTextNode(elementValue));
        }
    }

    public void setVersion(String m) {
        // Replaces the text of the first Version under the first Auftrag, or creates Version there
        // if it is missing.
        setHeaderElement("Auftrag", "Version", m);
    }

    public void setDienstleistung(String m) {
        setHeaderElement("Auftrag", "Dienstleistung", m);
    }

    public void setAuftragsID(String m) {
        setHeaderElement("Auftrag", "AuftragsId", m);
    }
}
