/*
 * Checks that entries from the directory named by sb.config.path take precedence over the fallback
 * settings: a replaced address, an entry that reads as null, and a mail key read as an ordered
 * list of values, which is empty when the key has none.
 */
package de.galnelix.components.comManager.propertiebroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;

import java.util.Arrays;

import org.junit.Test;

public class PropertieBrokerTest {

    @Test
    public void entriesFromSbConfigPathOverrideTheFallback() {
        BrokerTestSupport.useConfigDirectory("propertiebroker");
        PropertieBroker prop = PropertieBroker.getInstance();

        assertEquals("http://localhost:8281/ueberschrieben", prop.getEntry("serviceCxfAdress"));
        assertNull(prop.getEntry("redirectURL"));
        assertEquals(Arrays.asList("anna@localhost", "bert@localhost", "carl@localhost"), prop.getEntry("mail", "to"));
        assertTrue(prop.getEntry("mail", "cc").isEmpty());
    }
}
