package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.util.Converter;

import java.util.HashMap;

/**
 * Start: liest einen Auftrag (XML) aus der Datei args[0], führt ihn über den ServiceBroker aus
 * und gibt die Lieferung aus; weitere Argumente name=wert kommen in die Parameter-Map
 */
public class ServiceBrokerStart {

    public static void main(String[] args) throws Exception {
        ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag(Converter.load(args[0]));
        HashMap params = new HashMap();
        for (int i = 1; i < args.length; i++) {
            int trenner = args[i].indexOf('=');
            params.put(args[i].substring(0, trenner), args[i].substring(trenner + 1));
        }
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag, params);
        System.out.println(lieferung.serializeDoc());
    }
}
