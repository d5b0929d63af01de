package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;

import java.io.File;
import java.nio.file.Files;

/** Points the broker at the settings of a test, before it loads them. */
public class BrokerTestSupport {

    public static void useConfigDirectory(String resourceDirectory) {
        try {
            System.setProperty("sb.config.path", new File(BrokerTestSupport.class.getResource("/" + resourceDirectory).toURI()).getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shipped settings: sb.config.path and user.home point at an empty directory. */
    public static void useShippedConfig() {
        try {
            String leer = Files.createTempDirectory("sb-config").toString();
            System.setProperty("sb.config.path", leer);
            System.setProperty("user.home", leer);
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
