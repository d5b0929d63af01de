/*
 * Contract for a service that turns a broker order into a delivery, either from the order alone or
 * with an extra parameter map, and reports failures as ServiceException.
 */
package de.galnelix.components.comManager.services;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;

import java.util.HashMap;

public interface IService {

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException;

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, HashMap params) throws ServiceException;
}
