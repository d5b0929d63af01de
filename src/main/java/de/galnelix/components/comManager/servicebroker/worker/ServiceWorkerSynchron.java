/*
 * Executes a service order synchronously. A fresh ServiceWorkerDelegate handles the order, service
 * description and parameters, and its delivery goes straight back, so the call blocks until the
 * service finishes.
 */
package de.galnelix.components.comManager.servicebroker.worker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.ServiceWorkerDelegate;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceWorker;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;

public class ServiceWorkerSynchron implements IServiceWorker {

  public ServiceWorkerSynchron() {

  }

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params)
                                                                                                              throws ServiceException {
    ServiceBrokerLieferung lieferung = null;
    try {

  	  // Each call creates its own delegate instance.
  	  ServiceWorkerDelegate service = new ServiceWorkerDelegate();
      lieferung = service.execute(auftrag,dienst,params);
 		 		
      return lieferung;
    } catch (Exception ex) {
      // Any exception, checked or unchecked, becomes a ServiceException carrying only the original
      // message.
      throw new ServiceException(ex.getMessage());
    }

  }
}
