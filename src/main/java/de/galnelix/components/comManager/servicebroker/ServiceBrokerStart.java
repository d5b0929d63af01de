package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.util.Converter;

import java.util.HashMap;

/**
 * Start: liest einen Auftrag (XML) aus der Datei args[0], führt ihn über den ServiceBroker aus
 * und gibt die Lieferung aus (oder eine Zeile, wenn keine kommt); weitere Argumente name=wert kommen in die Parameter-Map
 */
public class ServiceBrokerStart {

    public static void main(String[] args) throws Exception {
        ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag(Converter.load(args[0]));
        HashMap params = new HashMap();
        for (int i = 1; i < args.length; i++) {
            int trenner = args[i].indexOf('=');
            params.put(args[i].substring(0, trenner), args[i].substring(trenner + 1));
        }
        String dienstleistung = auftrag.getDienstleistung();
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag, params);
        if (lieferung == null)
            System.out.println("keine Lieferung für Dienstleistung [" + dienstleistung + "]");
        else
            System.out.println(lieferung.serializeDoc());
    }
}
