package de.galnelix.components.comManager.propertiebroker;

import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The PropertieBroker loads always the actual Properties from a specific Resource
 * under these Alternatives:
 * 0. Versuch: 		Datenhaltung vom Laufwerk: 
 * 						File:// System.getProperty("sb.config.path") PropertieBroker
 * 1. Versuch: 		Datenhaltung vom UserHome: 
 * 						File:// System.getProperty("user.home") PropertieBroker
 * 2. Versuch: 		Datenhaltung vom Laufwerk c: 
 * 						File://c: PropertieBroker
 * 3. Versuch: 		Datenhaltung vom System-Classpath: 
 * 						PropertieBrokerFallback
 *   
 * At last it fetches out the appropriate data fields.
 */
public class PropertieBroker {
    private static volatile PropertieBroker instance = null;
    private PropertyResourceBundle bundle = null;
    private URLClassLoader loader = null;
    private String bundlePath = null;
    private String bundleName = null;
    private static Log log = null; 

    /**
     * The init step logs through the plain commons-logging logger set first. The log4j-configured
     * logger replaces it only after loading has finished, so this order must stay.
     */
    protected PropertieBroker() {
        super();
        log = LogFactory.getLog(PropertieBroker.class);
        initPropertieBroker();
        log = Log4jConfigurator.configure(PropertieBroker.class);
    }

    /**
     * Die Init-Methode versucht auf alle Propertie-Inhalte zu zugreifen
     * 0. Versuch: 	Datenhaltung im SB-Config-Verzeichnis (System-Property sb.config.path)
     * 1. Versuch: 	Datenhaltung vom UserHome: 
     * 2. Versuch: 	Datenhaltung vom Laufwerk c: 
     * 3. Versuch: 	Datenhaltung vom System-Classpath: 
     */
    private void initPropertieBroker() {

        log.debug("-------------------- PropertieBroker Init Start --------------------");
        
        // 0. Versuch Datenhaltung im SB-Config-Verzeichnis
        bundlePath = new StringBuffer().append("file:///").append(System.getProperty("sb.config.path")).append("/")
                .toString();
        bundleName = "PropertieBroker";

        try {
            log.debug("PropertieBroker 0.Versuch: lade Property File vom Laufwerk C: " + bundlePath + " : "
                    + bundleName);
            // A URLClassLoader asks its parent first, so a PropertieBroker bundle visible on the
            // classpath is found here before the directory itself.
            loader = new URLClassLoader(new URL[] { new URL(bundlePath)});
            // getBundle looks for PropertieBroker_de_DE, then PropertieBroker_de, then
            // default-locale variants and the base name. Only the two caught exceptions move on to
            // the next attempt; anything else leaves the constructor.
            bundle = (PropertyResourceBundle)ResourceBundle.getBundle(bundleName, new Locale("de",
                    "DE"), loader);
            log.debug("PropertieBroker 0.Versuch: Property File vom Laufwerk C erfolgreich geladen");
            log.debug("-------------------- PropertieBroker Init Stop  --------------------");
            return;        
        } catch (MalformedURLException malformedException) {
            log.error("PropertieBroker 0.Versuch initPropertieBroker: " + malformedException.toString());
        } catch (MissingResourceException missingException) {
            log.error("PropertieBroker 0.Versuch initPropertieBroker: " + missingException.toString());
        }

        // 1. Versuch UserHome
        bundlePath = new StringBuffer().append("file:///").append(System.getProperty("user.home")).append("/")
                .toString();
        bundleName = "PropertieBroker";

        try {
            log.debug("PropertieBroker 1.Versuch: lade Property File vom user.home: " + bundlePath + " : "
                    + bundleName);
            loader = new URLClassLoader(new URL[] { new URL(bundlePath)});
            bundle = (PropertyResourceBundle)ResourceBundle.getBundle(bundleName, new Locale("de",
                    "DE"), loader);
            log.debug("PropertieBroker 1.Versuch: Property File vom user.home erfolgreich geladen");
            log.debug("-------------------- PropertieBroker Init Stop  --------------------");
            return;
        } catch (MalformedURLException malformedException) {
            log.error("PropertieBroker 1.Versuch initPropertieBroker: " + malformedException.toString());
        } catch (MissingResourceException missingException) {
            log.error("PropertieBroker 1.Versuch initPropertieBroker: " + missingException.toString());
        }

        // 2. Versuch Datenhaltung vom Laufwerk c
        bundlePath = "file:///c:/";
        bundleName = "PropertieBroker";

        try {
            log.debug("PropertieBroker 2.Versuch: lade Property File vom Laufwerk C: " + bundlePath + " : "
                    + bundleName);
            loader = new URLClassLoader(new URL[] { new URL(bundlePath)});
            bundle = (PropertyResourceBundle)ResourceBundle.getBundle(bundleName, new Locale("de",
                    "DE"), loader);
            log.debug("PropertieBroker 2.Versuch: Property File vom Laufwerk C erfolgreich geladen");
            log.debug("-------------------- PropertieBroker Init Stop  --------------------");
            return;
        } catch (MalformedURLException malformedException) {
            log.error("PropertieBroker 2.Versuch initPropertieBroker: " + malformedException.toString());
        } catch (MissingResourceException missingException) {
            log.error("PropertieBroker 2.Versuch initPropertieBroker: " + missingException.toString());
        }

        // 3. Versuch Datenhaltung vom System-Classpath
        try {
            // The last attempt uses the caller's class loader and a different base name. If it
            // also fails, bundle stays null.
            log.debug("PropertieBroker 3.Versuch: lade Property File PropertieBrokerFallback");
            bundle = (PropertyResourceBundle)ResourceBundle.getBundle("PropertieBrokerFallback", new Locale("de",
                    "DE"));
            log.debug("PropertieBroker 3.Versuch: Property File PropertieBrokerFallback erfolgreich geladen");
            log.debug("-------------------- PropertieBroker Init Stop  --------------------");
        } catch (MissingResourceException missingException) {
            log.error("PropertieBroker 3.Versuch initPropertieBroker: " + missingException.toString());
        }
    }

    /**
     * getInstance()
     * return the actual Instance of this class
     * 
     * @return PropertieBroker-Instance
     */
    public static PropertieBroker getInstance() {
        // The bundle is read only once, when the single instance is built, so later edits to the
        // property files are not seen by this instance.
        if (instance == null) {
            synchronized (PropertieBroker.class) {
                if (instance == null) {
                    instance = new PropertieBroker();
                }
            }
        }
        return instance;
    }
    /**
     * getEntry(String arg)
     * return the value of the appropriate Entry of this class
     * 
     * @param arg
     *            (Key)
     * @return (Value)
     */

    public String getEntry(String arg) {

        String tempStr = null;

        try {
            // With no bundle loaded this throws NullPointerException, which is not caught. A
            // missing key is logged and returns null.
            tempStr = bundle.getString(arg);
        } catch (MissingResourceException ex1) {
            log.error("PropertieBroker Entry not found: " + arg);
        }

        return tempStr;
    }
    /**
     * getEntry(String task, String arg)
     * return the value of the appropriate Entry of this class
     * 
     * @param task
     *            the name of the task which is looking for the entry
     * @param arg
     *            (Key)
     * @return ArrayList (of Strings) (Value)
     */
    public ArrayList getEntry(String task, String arg) {
        ArrayList toList = new ArrayList();
        
        String to = null;
        try {
            // The key is task + "-" + arg, e.g. task "mail" and arg "to" give "mail-to". A missing
            // key returns an empty list without logging.
            to = bundle.getString(task + "-" + arg);
        } catch (MissingResourceException ex1) {
            return toList;
        }
        
        // The value is comma-separated and each part is trimmed. "a, b,,c" gives [a, b, c], since
        // StringTokenizer skips empty tokens, while "a, ,b" gives [a, "", b].
        StringTokenizer st = new StringTokenizer(to, ",");
        while (st.hasMoreTokens()) {
            toList.add(st.nextToken().trim());
        }
        
        return toList;
    }
}
