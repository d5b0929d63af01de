package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;

import java.io.File;

/** Points sb.config.path at a config directory among the test resources, before the broker loads. */
public class BrokerTestSupport {

    public static void useConfigDirectory(String resourceDirectory) {
        try {
            File config = new File(BrokerTestSupport.class.getResource("/" + resourceDirectory + "/servicebroker-config.xml").toURI());
            System.setProperty("sb.config.path", config.getParent());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ServiceBrokerAuftrag auftrag(String dienstleistung, String id) {
        ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag();
        auftrag.setDienstleistung(dienstleistung);
        auftrag.setAuftragsID(id);
        return auftrag;
    }
}
