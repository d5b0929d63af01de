/*
 * Contract for a handler that receives a broker order together with the service description it was
 * routed to and a parameter map, and returns the resulting delivery.
 */
package de.galnelix.components.comManager.services;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;

import java.util.HashMap;

public interface IServiceHandler {

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params) throws ServiceException;
}
