/*
 * Runs a service order in the background and answers the caller at once. execute starts a new
 * thread that hands the order, the service description and the parameters to a
 * ServiceWorkerDelegate. It then returns a delivery with the order's ID and status "OK" without
 * waiting for that thread, so the status says nothing about whether the service later succeeds.
 */
package de.galnelix.components.comManager.servicebroker.worker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.ServiceWorkerDelegate;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceWorker;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.util.HashMap;

import org.apache.commons.logging.Log;

public class ServiceWorkerAsynchron implements IServiceWorker {

  static Log log = Log4jConfigurator.configure(ServiceWorkerAsynchron.class);  

  public ServiceWorkerAsynchron() {  	
  	

  }

  public ServiceBrokerLieferung execute(final ServiceBrokerAuftrag auftrag, final dienstleistung dienst, final HashMap params)
                                                                                                              throws ServiceException {
    ServiceBrokerLieferung lieferung = null; 
   	try {
  	
  	  // Dienst im Hintergrund ausführen, Lieferung sofort mit Status OK zurückgeben
  	  Thread thread = new Thread() {
				public void run() {
					try {  	
				  	ServiceWorkerDelegate service = new ServiceWorkerDelegate();
			      service.execute(auftrag, dienst, params);		   		
					} catch (Exception e) {		   
						log.error("ServiceWorkerAsynchron:execute:run: " + e.toString());		
					}
				}
  	  };
  	  thread.start();
  		
	    lieferung = new ServiceBrokerLieferung();
	    lieferung.setLieferungsId(auftrag.getAuftragsID());
	    lieferung.setStatus("OK");
	 		
      return lieferung;
    } catch (Exception ex) {
      // Only failures while starting the thread or building the delivery reach the caller, wrapped
      // with their message only.
      throw new ServiceException(ex.getMessage());
    }

  }
}
