/*
 * Resolves a ServiceBrokerAuftrag to a configured service and runs it, turning failures into an
 * error Lieferung instead of throwing them. The configuration is loaded once, when the class is
 * initialized, into a static container shared by all instances. Loading tries the sb.config.path
 * directory, then the user home, then c:/ and finally the classpath. execute looks the service up
 * by name, picks a synchronous or asynchronous worker from its typ attribute and passes the
 * parameter map on. Any failure goes to the configured error handler service; if that fails too, a
 * minimal error Lieferung is built directly.
 */
package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.servicebroker.config.servicebrokerConfigContainer;
import de.galnelix.components.comManager.servicebroker.worker.ServiceWorkerAsynchron;
import de.galnelix.components.comManager.servicebroker.worker.ServiceWorkerBuildIn;
import de.galnelix.components.comManager.servicebroker.worker.ServiceWorkerSynchron;
import de.galnelix.components.comManager.services.IServiceWorker;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.logging.Log;

/**
 * Der ServiceBroker-Worker
 */
public class ServiceWorker{
    /**
     * Must stay above config: static fields initialize in textual order, and
     * loadServicebrokerConfigContainer logs through log, so swapping these two lines would leave
     * log null during loading.
     */
    private static Log log = Log4jConfigurator.configure(ServiceWorker.class);
    /**
     * Filled once per class loading, so later edits to the config file are not seen by running
     * workers.
     */
    private static servicebrokerConfigContainer config = loadServicebrokerConfigContainer();
    
    /**
     * Methode um die ServiceBroker-Konfigurationsdatei zu laden  
     * 
     * @return servicebrokerConfigContainer
     */    
    protected static servicebrokerConfigContainer loadServicebrokerConfigContainer(){
        servicebrokerConfigContainer config = null;
        String serviceWorkerBundleURL = null;

    	log.debug("-------------------- ServiceWorker Init Start --------------------");

        // Versuch Datenhaltung im SB-Config-Verzeichnis
        try {
            // If sb.config.path is unset, getProperty returns null and StringBuffer appends the
            // text "null", giving "null/servicebroker-config.xml". That file normally does not
            // exist, so the next location is tried.
            serviceWorkerBundleURL  = new StringBuffer().append(System.getProperty("sb.config.path")).append("/servicebroker-config.xml").toString();
            log.debug("ServiceWorker 0.Versuch: lade Config File vom sb.config.path: " + serviceWorkerBundleURL);
            File f = new File(serviceWorkerBundleURL);
            // A missing file is not an error and only moves on to the next location; a load that
            // throws is caught and logged below, then the next location is tried as well.
            if(f.exists()) {
                config = new servicebrokerConfigContainer();
                config.loadExistingInstance(serviceWorkerBundleURL);
                log.debug("ServiceWorker 0.Versuch: Config File vom sb.config.path erfolgreich geladen");
                log.debug("-------------------- ServiceWorker Init Stop  --------------------");
                return config;
            }
        } catch (Exception e) {
			log.error("ServiceWorker 0.Versuch loadServicebrokerConfigContainer: " + e.toString());
        }
               
        // Versuch Datenhaltung im User-Verzeichnis
        try {
            serviceWorkerBundleURL  = new StringBuffer().append(System.getProperty("user.home")).append("/servicebroker-config.xml").toString();
            log.debug("ServiceWorker 1.Versuch: lade Config File vom user.home: " + serviceWorkerBundleURL);
            File f = new File(serviceWorkerBundleURL);
            if(f.exists()) {
                config = new servicebrokerConfigContainer();
                config.loadExistingInstance(serviceWorkerBundleURL);
                log.debug("ServiceWorker 1.Versuch: Config File vom user.home erfolgreich geladen");
                log.debug("-------------------- ServiceWorker Init Stop  --------------------");
                return config;
            }
        } catch (Exception e) {
			log.error("ServiceWorker 1.Versuch loadServicebrokerConfigContainer: " + e.toString());
        }
        
        // Versuch Datenhaltung auf Laufwerk C
        try {
            serviceWorkerBundleURL  = "c:/servicebroker-config.xml";
            log.debug("ServiceWorker 2.Versuch: lade Config File vom Laufwerk C: " + serviceWorkerBundleURL);
            File f = new File(serviceWorkerBundleURL);
            if(f.exists()) {
                config = new servicebrokerConfigContainer();
                config.loadExistingInstance(serviceWorkerBundleURL);
                log.debug("ServiceWorker 2.Versuch: Config File vom Laufwerk C erfolgreich geladen");
                log.debug("-------------------- ServiceWorker Init Stop  --------------------");
                return config;
            }
        } catch (Exception e) {
			log.error("ServiceWorker 2.Versuch loadServicebrokerConfigContainer: " + e.toString());
        }
        
        // Versuch Datenhaltung vom System-Classpath
        try {
            log.debug("ServiceWorker 3.Versuch: lade Config File servicebroker-config.xml");
            // Last resort, with no existence check: if the classpath load throws, the error is
            // logged and this freshly created, unloaded container is still returned rather than
            // null.
            config = new servicebrokerConfigContainer();
            config.loadExistingInstancefromClasspath("/servicebroker-config.xml");
            log.debug("ServiceWorker 3.Versuch: Config File servicebroker-config.xml erfolgreich geladen");
            log.debug("-------------------- ServiceWorker Init Stop  --------------------");
        } catch (Exception e) {
			log.error("ServiceWorker 3.Versuch loadServicebrokerConfigContainer: " + e.toString());
        }
        
        return config;
    }
    
    /**
     * Führt den ServiceBroker-Auftrag aus  
     * 
     * @return ServiceBrokerLieferung
     */    
    public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag)
    {
    	// Passes a fresh empty map so the workers receive a non-null parameter map.
    	return execute(auftrag, new HashMap());
    }
    
    /**
     * Führt den ServiceBroker-Auftrag aus; im Fehlerfall liefert der Errorhandler
     * bzw. eine Fehler-Lieferung das Ergebnis
     * 
     * @return ServiceBrokerLieferung
     */    
    public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, HashMap params)
    {        
        ServiceBrokerLieferung lieferung = null;
        IServiceWorker worker = null;
        
        try {
            // Every failure from here on, including an unknown service name, an unresolved typ or
            // an exception inside the chosen worker, is handled by the catch block below rather
            // than passed to the caller.
            dienstleistung dienst = config.searchDienstleistungByName(auftrag.getDienstleistung());

            if (dienst == null)
                throw new ServiceException("service [" + auftrag.getDienstleistung() +"] not found");

            String typ = config.searchAttributeByName(dienst,"typ","synchron");

            if (typ == null)
                throw new ServiceException("service worker type for [" + auftrag.getDienstleistung() +"] not found");
       	
            // Both comparisons ignore case, so "Asynchron" selects the asynchronous worker; any
            // other value leaves worker null, which is rejected below.
            if (typ.equalsIgnoreCase("synchron")) 
            	worker = new ServiceWorkerSynchron();
            
            if (typ.equalsIgnoreCase("asynchron")) 
            	worker = new ServiceWorkerAsynchron();
            
            if (worker == null)
            	throw new ServiceException("service worker ["+typ+"] not found");
                
            lieferung = worker.execute(auftrag, dienst, params);
            
        } catch (Exception ex) {
        	// First fallback: the built-in worker runs the error handler service named in the
        	// config. Its result then gets a message element carrying the original exception text
        	// with the fixed codes T99 and N99.
        	worker = new ServiceWorkerBuildIn();
        	
            try {
            	lieferung = worker.execute(auftrag, config.getIServicebrokerConfig().getErrorhandler().getDienstleistung(), new HashMap());
            	
                HashMap errorMap = new HashMap();
                errorMap.put("typ","Fehler");
                errorMap.put("technischID","T99");
                errorMap.put("technischMeldung",ex.getLocalizedMessage());
                errorMap.put("nutzerID","N99");
                errorMap.put("nutzerMeldung",ex.getLocalizedMessage());
            	
                lieferung.setMeldungElement(errorMap);
                
            } catch (Exception ex1) {
            	// Second fallback, used when the error handler itself fails: the Lieferung is
            	// assembled by hand, reusing the Auftrag ID as Lieferung ID. Its messages carry
            	// the text of ex1, the error handler failure, not that of the original exception.
            	lieferung = new ServiceBrokerLieferung();
            	
                lieferung.setLieferungsId(auftrag.getAuftragsID());
            	lieferung.setStatus("Fehler");
            	
                HashMap errorMap = new HashMap();
                errorMap.put("typ","Fehler");
                errorMap.put("technischID","T99");
                errorMap.put("technischMeldung",ex1.getLocalizedMessage());
                errorMap.put("nutzerID","N99");
                errorMap.put("nutzerMeldung",ex1.getLocalizedMessage());
            	
                lieferung.setMeldungElement(errorMap);
            }
        }
    	return lieferung;
    }
}
