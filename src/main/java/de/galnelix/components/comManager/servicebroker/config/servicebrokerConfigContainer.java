/*
 * Loads the service broker configuration from a file, a URL or a classpath resource into a
 * servicebrokerConfig, then answers name lookups for services and their attributes. Each load
 * method builds a fresh factory, sets it to this package and replaces the stored root. The lookup
 * and print methods read that stored root, so a load method must run first. The print methods walk
 * the tree top-down, from service list to service, attribute list, attribute and eigenschaft, and
 * log each level at debug level.
 */
package de.galnelix.components.comManager.servicebroker.config;

import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.xml.sax.InputSource;

public class servicebrokerConfigContainer {

    servicebrokerConfigFactory iServicebrokerConfigFactory;
    /**
     * Null until a load method has run; every load replaces it, so earlier lookups keep using the
     * old tree.
     */
    servicebrokerConfig iServicebrokerConfig;
	/**
	 * Static, so all containers log through one logger.
	 */
	private static Log log = Log4jConfigurator.configure(servicebrokerConfigContainer.class);

    /**
     * Logs the attribute's name and text, then each eigenschaft in index order with deeper
     * indentation.
     */
    void printattribute(attribute iAttribute) {
      log.debug("    Name des Attributes: " + iAttribute.getName());
      log.debug("    Wert des Attributes: " + iAttribute.getElementValue());
      int counter = iAttribute.geteigenschaftCount();
      for (int i=0;i<counter;i++) {
    	printeigenschaft(iAttribute.getEigenschaft(i));
      }
   }

    /**
     * A null list logs nothing, because a service may have no attributeliste.
     */
    void printattributeliste(attributeliste iAttributeliste) {
      if (iAttributeliste!=null) {
	      int counter = iAttributeliste.getattributeCount();
	      for (int i=0;i<counter;i++) {
	        printattribute(iAttributeliste.getAttribute(i));
	      }
      }
    }

    void printdienstleistung(dienstleistung iDienstleistung) {

	  log.debug("----------------------------------------------------------------------");
      log.debug("  Name der Dienstleistung: " + iDienstleistung.getName());
      log.debug("  Typ  der Dienstleistung: " + iDienstleistung.getTyp());
      log.debug("  URL  der Dienstleistung: " + iDienstleistung.getUrl());
      printattributeliste(iDienstleistung.getAttributeliste());
    }


    /**
     * Expects a non-null list; it is called with the root's dienstleistungsliste.
     */
    void printdienstleistungsliste(dienstleistungsliste iDienstleistungsliste) {
      int counter = iDienstleistungsliste.getdienstleistungCount();
      for (int i=0;i<counter;i++) {
        printdienstleistung(iDienstleistungsliste.getDienstleistung(i));
      }
    }


    void printeigenschaft(eigenschaft iEigenschaft) {
      log.debug("        Name der Eigenschaft: " + iEigenschaft.getName() );
      log.debug("        Wert der Eigenschaft: " + iEigenschaft.getElementValue());
    }



    /**
     * Brackets the handler's service output with start and stop lines so it can be told apart from
     * the regular services.
     */
    void printerrorhandler(errorhandler iErrorhandler) {
      log.debug("Errorhandler Start");
      printdienstleistung(iErrorhandler.getDienstleistung());
      log.debug("Errorhandler Stop");
    }


    /**
     * Requires a loaded configuration; it prints all services first, then a separator, then the
     * error handler.
     */
    void printservicebrokerConfig() {
      printdienstleistungsliste(iServicebrokerConfig.getDienstleistungsliste());
      log.debug("----------------------------------------------------------------------");
      printerrorhandler(iServicebrokerConfig.getErrorhandler());
    }


    void printtyp(typ iTyp) {
      log.debug(iTyp.getElementValue());
    }


    void printurl(url iUrl) {
      log.debug(iUrl.getElementValue());
    }


/**
     * Load a new servicebrokerConfig instance from XML.
     */
    public void loadExistingInstance(String filename) {
		// The three load methods share these two setup steps and differ only in how the XML source
		// is supplied.
		iServicebrokerConfigFactory = new servicebrokerConfigFactory();
		iServicebrokerConfigFactory.setPackageName("de.galnelix.components.comManager.servicebroker.config");
        // Delegates to servicebrokerConfigFactory.loadDocument(String), which passes
        // "servicebrokerConfig" as the root type.
        iServicebrokerConfig = iServicebrokerConfigFactory.loadDocument(filename);
	}
    
    public void loadExistingInstancefromURL(String urlname) {
		iServicebrokerConfigFactory = new servicebrokerConfigFactory();
		iServicebrokerConfigFactory.setPackageName("de.galnelix.components.comManager.servicebroker.config");
		// The string becomes the InputSource system identifier, so it must be a URI the parser can
		// open.
		iServicebrokerConfig = (servicebrokerConfig) iServicebrokerConfigFactory.loadDocument("servicebrokerConfig", new InputSource(urlname));

	}

    public void loadExistingInstancefromClasspath(String filename) {
		iServicebrokerConfigFactory = new servicebrokerConfigFactory();
		iServicebrokerConfigFactory.setPackageName("de.galnelix.components.comManager.servicebroker.config");
		// Class.getResourceAsStream resolves a name without a leading "/" relative to this class's
		// package and returns null when the resource is missing.
		InputStream is = getClass().getResourceAsStream(filename);
		InputSource inps = new InputSource(is);
		iServicebrokerConfig = (servicebrokerConfig) iServicebrokerConfigFactory.loadDocument("servicebrokerConfig", inps);

	}
    
    /**
     * Returns the first service whose name equals name ignoring case, or null when none does; it
     * needs a loaded configuration.
     */
    public dienstleistung searchDienstleistungByName(String name) {
       	dienstleistung iDienstleistung = null;
        dienstleistungsliste iDienstleistungsliste = iServicebrokerConfig.getDienstleistungsliste();
        int counter = iDienstleistungsliste.getdienstleistungCount();
    	for (int i=0;i<counter;i++) {
          iDienstleistung=iDienstleistungsliste.getDienstleistung(i);
          if (iDienstleistung.getName().equalsIgnoreCase(name)) return iDienstleistung;
        }
        return null;
    }

    /**
     * Same lookup as dienstleistung.searchAttributeByName, but the service is passed in. dienst
     * must not be null.
     */
    public attribute searchAttributeByName(dienstleistung dienst, String name) {
    	attributeliste iAttributeliste;
        attribute iAttribut;
    	int counter;
    	iAttributeliste = dienst.getAttributeliste();
    	if (iAttributeliste!=null) {
	        counter = iAttributeliste.getattributeCount();
	    	for (int i=0;i<counter;i++) {
	    	   iAttribut=iAttributeliste.getAttribute(i);
	           if (iAttribut.getName().equalsIgnoreCase(name)) return iAttribut;
	        }
    	} 
        return null;
    }

    /**
     * Overload that returns the matched attribute's text instead of the object, or defaultValue
     * when dienst has no attributeliste or no name matches; dienst must not be null.
     */
    public String searchAttributeByName(dienstleistung dienst, String name, String defaultValue) {
    	attributeliste iAttributeliste;
        attribute iAttribut;
    	int counter;
    	iAttributeliste = dienst.getAttributeliste();
    	if (iAttributeliste!=null) {
	        counter = iAttributeliste.getattributeCount();
	    	for (int i=0;i<counter;i++) {
	    	   iAttribut=iAttributeliste.getAttribute(i);
	           if (iAttribut.getName().equalsIgnoreCase(name)) return iAttribut.getElementValue();
	        }
    	} 
        return defaultValue;
    }

   /**
    * Only loads the file, e.g. "/home/x/servicebroker-config.xml" for home "/home/x"; nothing is
    * printed.
    */
   public static void main(String[] args) {
       servicebrokerConfigContainer sample1 = new servicebrokerConfigContainer();
       sample1.loadExistingInstance(System.getProperty("user.home") + "/servicebroker-config.xml");
	   }    

   /**
    * Returns the root as stored, which is null before any load method has run.
    */
   public servicebrokerConfig getIServicebrokerConfig() {
   	return iServicebrokerConfig;
   }

   
}
