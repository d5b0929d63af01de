/*
 * Loads servicebrokerConfigContainer from a file, a URL, the classpath and the user's home
 * directory, and also builds a config in memory through servicebrokerConfigFactory. The searches
 * it checks are name lookups that ignore case, attribute lookups with or without a default, and
 * eigenschaft lookups that give null when nothing matches. The in-memory test also shows that the
 * lists hold the objects put into them, so a change after insertion is visible to later searches.
 */
package de.galnelix.components.comManager.servicebroker.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServicebrokerConfigContainerTest {

    /**
     * Each test gets a new temporary folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File shippedConfig(File dir) throws Exception {
        File f = new File(dir, "servicebroker-config.xml");
        // Copies the shipped classpath config into a real file, because loadExistingInstance and
        // the URL loader take a path or a URL, not a stream.
        Files.copy(getClass().getResourceAsStream("/servicebroker-config.xml"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    @Test
    public void loadsShippedConfigAndFindsDienstleistungByName() throws Exception {
        servicebrokerConfigContainer config = new servicebrokerConfigContainer();
        config.loadExistingInstance(shippedConfig(tmp.getRoot()).getPath());

        // The lower-case httpservice finds the entry named HTTPService.
        dienstleistung http = config.searchDienstleistungByName("httpservice");
        assertEquals("HTTPService", http.getName());
        assertEquals("http", http.getTyp());
        assertEquals("http://localhost:8180/servicebroker", http.getUrl());
        attribute urlparameter = config.searchAttributeByName(http, "URLPARAMETER1");
        // Eigenschaften are looked up by name under an attribute that was itself found without
        // regard to case; a name with no match gives null.
        assertEquals("auftrag", urlparameter.getEigenschaft("name").getElementValue());
        assertEquals("auftrag", urlparameter.getEigenschaft("we").getElementValue());
        assertNull(urlparameter.getEigenschaft("typ"));

        dienstleistung async = config.searchDienstleistungByName("ServiceBasicAsynchron");
        // The three-argument form returns the attribute's value, or the default when the service
        // has no such attribute: asynchron comes from the config, synchron is the fallback.
        assertEquals("asynchron", config.searchAttributeByName(async, "typ", "synchron"));
        assertEquals("synchron", config.searchAttributeByName(http, "typ", "synchron"));
        assertNull(config.searchAttributeByName(config.searchDienstleistungByName("ServiceBasic"), "typ"));
        assertNull(config.searchDienstleistungByName("Gibtsnicht"));

        assertEquals("de.galnelix.components.comManager.services.error.ErrorService",
                config.getIServicebrokerConfig().getErrorhandler().getDienstleistung().getUrl());
    }

    @Test
    public void loadsFromUrlClasspathAndUserHome() throws Exception {
        servicebrokerConfigContainer config = new servicebrokerConfigContainer();
        // The same shipped file, reached by a file: URL string.
        config.loadExistingInstancefromURL(shippedConfig(tmp.getRoot()).toURI().toString());
        assertEquals("soap", config.searchDienstleistungByName("SOAPHallo").getTyp());

        config.loadExistingInstancefromClasspath("/servicebroker-config.xml");
        // The shipped config lists ten dienstleistung entries.
        assertEquals(10, config.getIServicebrokerConfig().getDienstleistungsliste().getdienstleistungCount());

        String home = System.getProperty("user.home");
        // main reads the config from the user's home directory, so user.home points at the
        // temporary folder for this call and is restored in finally, even if main throws.
        System.setProperty("user.home", tmp.getRoot().getPath());
        try {
            servicebrokerConfigContainer.main(new String[0]);
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void buildsConfigInMemoryAndSearchesIt() {
        // The package name lets the factory create the config bean classes of this package.
        servicebrokerConfigFactory factory = new servicebrokerConfigFactory();
        factory.setPackageName("de.galnelix.components.comManager.servicebroker.config");
        servicebrokerConfig root = factory.createRoot("servicebrokerConfig");
        root.setDienstleistungsliste(factory.createdienstleistungsliste("dienstleistungsliste"));
        dienstleistungsliste liste = root.getDienstleistungsliste();

        dienstleistung first = factory.createdienstleistung("dienstleistung");
        first.setName("Erste");
        first.setTyp("class");
        first.setUrl("de.galnelix.components.comManager.services.ServiceBasic");
        attributeliste attribute = factory.createattributeliste("attributeliste");
        attribute a = factory.createattribute("attribute");
        a.setName("urlparameter1");
        eigenschaft e = factory.createeigenschaft("eigenschaft");
        e.setName("name");
        a.setEigenschaft(0, e);
        attribute.setAttribute(0, a);
        first.setAttributeliste(attribute);
        liste.setDienstleistung(0, first);
        dienstleistung second = factory.createdienstleistung("dienstleistung");
        second.setName("Zweite");
        liste.setDienstleistung(1, second);
        // The type changes after the service has gone into the list, and the search below sees
        // http, so the list holds this same object.
        first.setTyp("http");

        servicebrokerConfigContainer config = new servicebrokerConfigContainer();
        // The root is assigned directly instead of loaded, which lets the searches run without any
        // file.
        config.iServicebrokerConfig = root;
        assertEquals(2, liste.getdienstleistungCount());
        assertEquals("http", config.searchDienstleistungByName("erste").getTyp());
        // The lookup with na finds the eigenschaft named name, so this match is not limited to
        // equal names.
        assertEquals("name", config.searchAttributeByName(config.searchDienstleistungByName("Erste"), "urlparameter1").getEigenschaft("na").getName());
        // getParameterStartsWith matches attribute names by prefix; only urlparameter1 starts with
        // url.
        assertEquals(1, config.searchDienstleistungByName("Erste").getAttributeliste().getParameterStartsWith("url").size());
        // The default applies only when the attribute is missing. An attribute that exists but has
        // no value gives the empty string, not x.
        assertEquals("", config.searchAttributeByName(first, "urlparameter1", "x"));

        // Removal reports whether something was removed: true for the first service, false for a
        // type that was never set.
        assertEquals(true, liste.removeDienstleistung(0));
        assertEquals(false, second.removeTyp());
        // After the removal, Erste is no longer found, and Zweite is still found by its lower-case
        // name.
        assertNull(config.searchDienstleistungByName("Erste"));
        assertEquals("Zweite", config.searchDienstleistungByName("zweite").getName());
    }
}
