/*
 * Service that answers every order with the same fixed error delivery, whatever the order
 * contains.
 */
package de.galnelix.components.comManager.services.error;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;

public class ErrorService extends ServiceBasic {

  public ErrorService() {

  }

  /**
   * The delivery keeps the order ID but gets status "Fehler" and a message element built from a
   * raw map with a type, a technical ID and text, and a user-facing ID and German text; the raw
   * map is why the unchecked warning is suppressed.
   */
  @SuppressWarnings("unchecked")
	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException {
    ServiceBrokerLieferung lieferung = new ServiceBrokerLieferung();
    lieferung.setLieferungsId(auftrag.getAuftragsID());
    lieferung.setStatus("Fehler");
    HashMap errorMap = new HashMap();
    errorMap.put("typ", "Fehler");
    errorMap.put("technischID", "T01");
    errorMap.put("technischMeldung", "Misc Service Error");
    errorMap.put("nutzerID", "N01");
    errorMap.put("nutzerMeldung", "Es trat ein allgemeines technisches Problem beim Serviceaufruf auf.");
    lieferung.setMeldungElement(errorMap);
    return lieferung;
  }

}// end class
