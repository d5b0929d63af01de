package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.util.Converter;

/**
 * Start: liest einen Auftrag (XML) aus der Datei args[0], führt ihn über den ServiceBroker aus
 * und gibt die Lieferung aus
 */
public class ServiceBrokerStart {

    public static void main(String[] args) throws Exception {
        ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag(Converter.load(args[0]));
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag);
        System.out.println(lieferung.serializeDoc());
    }
}
