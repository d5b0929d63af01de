/*
 * Runs a service order in the calling thread by passing it to a new ServiceWorkerDelegate and
 * returning that delegate's delivery unchanged.
 */
package de.galnelix.components.comManager.servicebroker.worker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.ServiceWorkerDelegate;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceWorker;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;

public class ServiceWorkerBuildIn implements
		IServiceWorker {

	public ServiceWorkerBuildIn() {

	}

	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag,
			dienstleistung dienst, HashMap params) throws ServiceException {
		ServiceBrokerLieferung lieferung = null;
		try {

			ServiceWorkerDelegate service = new ServiceWorkerDelegate();
			lieferung = service.execute(auftrag, dienst, params);

			return lieferung;
		} catch (Exception ex) {
			// Any failure from the delegate is rethrown as a ServiceException that holds only the
			// message, so the original exception type and stack trace are not kept.
			throw new ServiceException(ex.getMessage());
		}

	}
}
