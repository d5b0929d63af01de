/*
 * Default service that acknowledges any order with a delivery that copies the order ID and is
 * marked "OK". The parameter variant ignores its map and calls the single-argument execute, so
 * subclasses that override only that method, like the Axis and error services, behave the same for
 * both.
 */
package de.galnelix.components.comManager.services;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;

import java.util.HashMap;

public class ServiceBasic implements IService {

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException {
    ServiceBrokerLieferung lieferung = new ServiceBrokerLieferung();
    lieferung.setLieferungsId(auftrag.getAuftragsID());
    lieferung.setStatus("OK");
    return lieferung;
  }

  public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, HashMap params) throws ServiceException {
    return execute(auftrag);
  }

}// end class
