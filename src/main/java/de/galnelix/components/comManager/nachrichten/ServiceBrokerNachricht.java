package de.galnelix.components.comManager.nachrichten;

import de.galnelix.components.comManager.propertiebroker.PropertieBroker;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;

import org.apache.commons.logging.Log;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/*
 * Basisklasse für die Entitäten ServiceBrokerAuftrag und ServiceBrokerLieferung
 * Enthält gemeinsame Properties und Methoden dieser Klassen
 *
 */

public abstract class ServiceBrokerNachricht {

    protected Document doc=null;
    protected DocumentBuilderFactory factory = null;
    protected DocumentBuilder builder = null;
    protected DOMImplementation impl = null; 
    protected Element root = null;
    protected static Log log = Log4jConfigurator.configure(ServiceBrokerNachricht.class);
    protected static PropertieBroker prop = PropertieBroker.getInstance();

    /**
     * Legt ein leeres Document mit dem Root Element:  rootElement an
     * @param <String> rootElement
     *
     **/
    public ServiceBrokerNachricht(String rootElement) {
         // If a setFeature call throws, the features after it are not set, so their order decides
         // which ones stay active. A failing newDocumentBuilder is logged and leaves doc and
         // builder null, and subclass constructors then fail on doc.
         try {
              factory = DocumentBuilderFactory.newInstance();
              // keine externen Entities beim Parsen eingehender Nachrichten laden
              try {
                   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                   factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
              } catch (ParserConfigurationException fe) {
                   log.warn(fe.toString());
              }
              builder = factory.newDocumentBuilder();
              impl = builder.getDOMImplementation();
              // root is the document element of this constructed document only. Subclasses that
              // parse replace doc but not root.
              doc = impl.createDocument(null, rootElement , null);
              root = doc.getDocumentElement();

          } catch (ParserConfigurationException e) {
               log.error(new StringBuffer().append("ServiceBrokerNachricht:ServiceBrokerNachricht:1:")
               		.append(e.toString()).toString());
          }
    };


    public Document getDocument() {
        return doc;
    }

    public Source getSource() {
        return new DOMSource(doc);
    }

    public Element getXMLChildElement(String ParentName, String childName) {
        NodeList nlHeader = doc.getElementsByTagName(ParentName);
        // Looks under the first ParentName element anywhere in the document and returns its first
        // descendant named childName, at any depth. Returns null if the child is missing and
        // throws NullPointerException if the parent is.
        NodeList nlStatus = ((Element)(nlHeader.item(0))).getElementsByTagName(childName);
        return (Element) (nlStatus.item(0));
    }

    public Element getXMLElement(String name) {
        // Null when no element has this name.
        NodeList nl = doc.getElementsByTagName(name);
        return (Element) (nl.item(0));
    }
    /**
     * Fügt einem Elternelement ein Folgeelement hinzu oder ändert den Wert
     * @param <any> headerName
     * @param <any> elementName
     * @param <any> elementValue
     * @return void
     */
    public void setHeaderElement(String headerName, String elementName, String elementValue) {
        // Only the first child is removed, so the element is expected to hold a single text node.
        // A missing element is created under the first headerName element, which must exist.
        Node elementHeader = getXMLElement(headerName);
        Element oldElement = getXMLChildElement(headerName, elementName);
        if (oldElement != null) { //Element vorhanden?
            Node tempNode = oldElement.getFirstChild(); //Wert löschen...
            if (tempNode != null) {
            	oldElement.removeChild(tempNode);
            }
                //... und neuen Wert anlegen
            oldElement.appendChild(doc.createTextNode(elementValue));

        } else { //Element neu anlegen
                Element newElement = doc.createElement(elementName);
                elementHeader.appendChild(newElement);
                newElement.appendChild(doc.createTextNode(elementValue));
        }
    }

    public String findParameterValueByName(String parent, String node, String parameter, String name)
    {
        Element ParentElement = getXMLChildElement(parent, node);
        NodeList list = ParentElement.getElementsByTagName(parameter);

        String value = null;
        // Names match case-insensitively and the first match wins; the result is null if none
        // match. An empty Parameter, built or parsed, gives an empty string.
        for(int i=0; i<list.getLength(); i++)
        {
            if(((Element)list.item(i)).getAttribute("Name").equalsIgnoreCase(name))
            {
                value = list.item(i).getTextContent();
                break;
            }
        }
        return value;
    }
    
    public void removeParameterByName(String parent, String node, String parameter, String name)
    {
        Element ParentElement = getXMLChildElement(parent, node);
        NodeList list = ParentElement.getElementsByTagName(parameter);

        // The NodeList is live, so indexes shift after a removal. The loop stops after removing
        // the first match.
        for(int i=0; i<list.getLength(); i++)
        {
            if(((Element)list.item(i)).getAttribute("Name").equalsIgnoreCase(name))
            {
                Node toBeRemoved = list.item(i);
                toBeRemoved.getParentNode().removeChild(toBeRemoved);
                break;
            }
        }
    }
    
    /**
     * Ruft via Reflection alle getXxxx Methoden aus dem übergebenen
     * Objekt auf (die Parameter werden nicht überprüft!)
     * Und belegt die referenz-Properties im ServiceBrokerObjekt
     * @param <Object> obj
     */
    public void fillParameterWithBean(Object obj) {
        // Only fields declared on the object's own class are used, in the unspecified order
        // getDeclaredFields returns them. A field kundenNr needs a public getKundenNr(); fields
        // without one are skipped. Only non-empty String results are written. Any other exception
        // stops the loop, and the parameters already written stay.
        try {
            Object retobj = null;
            Method meth = null;
            Class cls = obj.getClass();  //Parameter Klasse
            Field[] fieldlist = cls.getDeclaredFields();
     
            for (int i = 0; i < fieldlist.length; i++) {
                Field fld = fieldlist[i];
	
                try {
                    String newname = new StringBuffer().append("get").append(
               			    fld.getName().substring(0,1).toUpperCase())
                		.append(fld.getName().substring(1)).toString();
                    meth = cls.getMethod(newname);
                    retobj = meth.invoke(obj);
                    if (((retobj instanceof String) && (retobj != null))
                        && (((String) retobj).length() > 0)) { //belege NUR, wenn String not null und Länge >0
                        // Dispatches to the subclass override; the base version writes nothing.
                        setParameterElement(fld.getName(), (String) retobj);
                    }

                } catch (NoSuchMethodException e) {
                    //Felder ohne get-Methode ignorieren
                }
            }//for fieldlist

        } catch (Throwable e) {
               log.error(new StringBuffer().append("ServiceBrokerNachricht:fillParameterWithBean:1:")
               		.append(e.toString()).toString());
        }
    }

     /**
     * Ruft via Reflection aus dem übergebenen
     * Objekt getter Methode auf (die Parameter werden nicht überprüft!)
     * Und belegt die referenz-Properties im ServiceBrokerObjekt mit
     * targetName (denn in der Serviceliste kann ein anderer Name nötig
     * sein als beim internen Datenmodell)
     * @param <Object> obj
     * @param <String> sourceName
     * @param <String> targetName
     */
    public void fillParameterWithBeanEntry(Object obj, String sourceName,String targetName) {
        try {
            Object retobj = null;
            Method meth = null;
            Class cls = obj.getClass();//Parameter Klasse
            Field[] fieldlist = cls.getDeclaredFields();

            for (int i = 0; i < fieldlist.length; i++) {
                Field fld = fieldlist[i];

                try {//Verwendung der get-Methode nur bei identischen Namen
                    // sourceName must equal the field name exactly, including case. The value is
                    // stored under targetName.
                    if (sourceName.equals(fld.getName())) {
                        String newname = new StringBuffer().append("get")
                            .append(fld.getName().substring(0,1).toUpperCase())
                            .append(fld.getName().substring(1)).toString();
                        meth = cls.getMethod(newname);
                        retobj = meth.invoke(obj);
                        if (((retobj instanceof String) && (retobj != null))
                            && (((String) retobj).length() > 0)) {
                            //belege NUR, wenn String not null und Länge >0
                            setParameterElement(targetName, (String) retobj);
                        }
               
                    }

                } catch (NoSuchMethodException e) {
                //Felder ohne get-Methode ignorieren
                }
            } //for fieldlist
       
       } catch (Throwable e) {
           log.error(new StringBuffer().append("ServiceBrokerNachricht:fillParameterWithBean:1:")
           		.append(e.toString()).toString());
       }
    }

        /**
         * Fügt ein Folgeelement an die Parameterliste an
         * @param <any> elementAttribute
         * @param <any> elementValue
         * @return void
         * Implementierung in der abgeleiteten Klasse
         */
        public void setParameterElement(String elementAttribute, String elementValue) {}

        /**
         * Liefert den Node für die Parameterliste
         * @return Parameterliste Node
         */
        public Node getParameterliste() {
                // Null if there is no Parameterliste.
                NodeList nl = doc.getElementsByTagName("Parameterliste");
                return nl.item(0);
        }
        
        public String serializeDoc() {
          String msgEncoding = prop.getEntry("NachrichtenEncoding");
          ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
          try {
            // The writer uses the platform default charset while the declaration names
            // NachrichtenEncoding. toString decodes with the same default. On error, the output
            // written so far is returned.
            OutputStreamWriter osw = new OutputStreamWriter(arrayOut);
            OutputFormat outFormat = new OutputFormat("xml", msgEncoding, true);
            outFormat.setIndenting(true);          
            outFormat.setIndent(2);
            outFormat.setEncoding(msgEncoding);      
          
            XMLSerializer serializer = new XMLSerializer(osw, outFormat);
            serializer.asDOMSerializer();
            serializer.serialize(doc);              
          } catch (Exception exception) {
            log.error(new StringBuffer().append("ServiceBrokerNachricht:seralizeDoc:2:")
            		.append(exception.toString()).toString());      
          }
          return arrayOut.toString();
    }

    public String serializeNode(Node node)
    {
            String msgEncoding = prop.getEntry("NachrichtenEncoding");
            return serializeNode(node, msgEncoding);
    }


    public String serializeNode(Node node, String encoding)
    {
            ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
            try {
                OutputStreamWriter osw = new OutputStreamWriter(arrayOut);
                OutputFormat outFormat = new OutputFormat("xml", encoding, true);
                outFormat.setIndenting(true);
                outFormat.setIndent(2);
                outFormat.setPreserveSpace(true); //Leerzeichen sollen erhalten bleiben
                outFormat.setEncoding(encoding);

                XMLSerializer serializer = new XMLSerializer(osw, outFormat);
                serializer.asDOMSerializer();
                // A node that is not an Element fails this cast; the error is logged and the
                // output so far is returned.
                serializer.serialize((Element) node);
            }
            catch (Exception exception) {
                log.error(new StringBuffer().append("ServiceBrokerNachricht:serializeNode:1:")
                		.append(exception.toString()).toString());
            }
            return arrayOut.toString();
    }
    
    /**
     * Liefert eine Tabelle mit allen 
     *  Parameter-Werten
     * 
     * @return Hashtable mit dem Name-Attribut des Elternelements
     *  als Key und dem Wert als Value
     */
    public Hashtable getParameterlisteAsHashtable(String rootElement, String attribute) {
    	Node n = null; //aktuelle NodeObject
        Hashtable m = new Hashtable(); // Parameter als Key-Value-Paare

        // Starts at the first element named rootElement.
        Element root = getXMLElement(rootElement);
        //Iterator mit dem passenden WertSearcherFilter
        //versehen
        NodeIterator i =((DocumentTraversal) getDocument()).
                            createNodeIterator(root,
                            NodeFilter.SHOW_ALL,
                            new WertSearcherFilter(attribute),
                            true);
        
        while ((n = i.nextNode()) != null) {
           
        	// Each accepted node's parent must be an Element with a Name attribute. Values are
        	// trimmed, and a repeated Name overwrites the earlier value. Hashtable throws on a
        	// null value.
        	String key = ((Element)n.getParentNode()).getAttributeNode("Name").getNodeValue();
        	String val = n.getNodeValue().trim();
        	m.put(key, val); 
        }
        return m; // alle Parameter retournieren
    }

 }
