/*
 * Contract shared by the synchronous, asynchronous and built-in workers: each takes an order, its
 * service description and parameters, and returns a delivery or throws ServiceException.
 */
package de.galnelix.components.comManager.services;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;

import java.util.HashMap;

public interface IServiceWorker {

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params) throws ServiceException;
}
