package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** A service for the asynchron worker's test: it hands on the id of each order it runs. */
public class HintergrundService extends ServiceBasic {

    static final BlockingQueue gelaufen = new ArrayBlockingQueue(10);

    public de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException {
        gelaufen.add(auftrag.getAuftragsID());
        return super.execute(auftrag);
    }
}
