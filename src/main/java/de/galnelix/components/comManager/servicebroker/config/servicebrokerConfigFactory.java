package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.Factory;

/**
 * Factory for this package's beans. Each create method passes the schema type name, and the cast
 * must match the class produced for that type.
 */
public class servicebrokerConfigFactory extends Factory{
  private static final long serialVersionUID = 1L;

  /**
   * Builds a fresh root DOM of type servicebrokerConfig under the given element name.
   */
  public servicebrokerConfig createRoot(String rootElementname) {
      return (servicebrokerConfig) createRootDOMFromComplexType("servicebrokerConfig", rootElementname);
    }

    /**
     * Load a new servicebrokerConfig instance from XML.
     */
    public servicebrokerConfig loadDocument(String filename) {
        // Delegates with the fixed root type name. The container's stream-based loads use the same
        // name with an InputSource.
        return (servicebrokerConfig) loadDocument("servicebrokerConfig", filename);
    }

    /**
     * Create a new attribute instance without adding it to an existing DOM (see Factory for details).
    */
    public attribute createattribute(String elementName) {
      return (attribute) createDOMElementFromComplexType("attribute", elementName);
    }

    /**
     * Create a new attributeliste instance without adding it to an existing DOM (see Factory for details).
    */
    public attributeliste createattributeliste(String elementName) {
      return (attributeliste) createDOMElementFromComplexType("attributeliste", elementName);
    }

    /**
     * Create a new dienstleistung instance without adding it to an existing DOM (see Factory for details).
    */
    public dienstleistung createdienstleistung(String elementName) {
      return (dienstleistung) createDOMElementFromComplexType("dienstleistung", elementName);
    }

    /**
     * Create a new dienstleistungsliste instance without adding it to an existing DOM (see Factory for details).
    */
    public dienstleistungsliste createdienstleistungsliste(String elementName) {
      return (dienstleistungsliste) createDOMElementFromComplexType("dienstleistungsliste", elementName);
    }

    /**
     * Create a new eigenschaft instance without adding it to an existing DOM (see Factory for details).
    */
    public eigenschaft createeigenschaft(String elementName) {
      return (eigenschaft) createDOMElementFromComplexType("eigenschaft", elementName);
    }

    /**
     * Create a new errorhandler instance without adding it to an existing DOM (see Factory for details).
    */
    public errorhandler createerrorhandler(String elementName) {
      return (errorhandler) createDOMElementFromComplexType("errorhandler", elementName);
    }

    /**
     * Create a new servicebrokerConfig instance without adding it to an existing DOM (see Factory for details).
    */
    public servicebrokerConfig createservicebrokerConfig(String elementName) {
      return (servicebrokerConfig) createDOMElementFromComplexType("servicebrokerConfig", elementName);
    }

    /**
     * Create a new typ instance without adding it to an existing DOM (see Factory for details).
    */
    public typ createtyp(String elementName) {
      // typ and url are simple types, so they use the SimpleType creator rather than the
      // ComplexType one.
      return (typ) createDOMElementFromSimpleType("typ", elementName);
    }

    /**
     * Create a new url instance without adding it to an existing DOM (see Factory for details).
    */
    public url createurl(String elementName) {
      return (url) createDOMElementFromSimpleType("url", elementName);
    }
}
