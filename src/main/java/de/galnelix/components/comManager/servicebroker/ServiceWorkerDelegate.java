package de.galnelix.components.comManager.servicebroker;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceHandler;
import de.galnelix.components.comManager.services.IServiceWorker;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Der ServiceBroker-Worker
 * Weiterleitung der Verwaltung an administrierte Service-Handler
 * Hier: wird der Typ der Dienstleistung über die Property-Datei ServiceHandler
 * auf den Klassennamen des Handlers umgesetzt
 */
public class ServiceWorkerDelegate implements IServiceWorker {

    //Dieses Bundle liefert den Handler-Klassennamen zum Typ der Dienstleistung
    private PropertyResourceBundle bundle = (PropertyResourceBundle)ResourceBundle.getBundle("ServiceHandler", new Locale("de", "DE"));
    
    /**
     * Führt den ServiceBroker-Auftrag aus  
     * 
     * @return ServiceBrokerLieferung
     */    
    public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params) throws ServiceException
    {
        ServiceBrokerLieferung lieferung = null;
        
        try {
            if (dienst.getTyp() == null)
                throw new ServiceException("type for service [" + auftrag.getDienstleistung() +"] not found");
            
            // The service type is a key in the ServiceHandler bundle whose value is a class name.
            // A new handler is created through its no-argument constructor on every call and must
            // implement IServiceHandler.
            IServiceHandler handler = (IServiceHandler)Class.forName(getEntry(dienst.getTyp())).newInstance();
    		
            lieferung = handler.execute(auftrag, dienst, params);
            
        } catch (Exception ex) {
            // Every failure, including a ServiceException from the handler, is rethrown as a new
            // ServiceException carrying only the message. The original type and stack trace are
            // dropped.
            throw new ServiceException(ex.getMessage());
        }          
        
    	return lieferung;
    }

    /**
     * getEntry(String arg)
     * return the value of the appropriate Entry of this class
     * 
     * @param arg
     *            (Key)
     * @return (Value)
     * @throws ServiceException
     */

    public String getEntry(String arg)  throws ServiceException{

        String tempStr = null;

        try {
            // A missing key or a null one becomes a ServiceException.
            tempStr = bundle.getString(arg);
        } catch (Exception ex) {
            throw new ServiceException(ex.getMessage());
        }

        return tempStr;
    }
}
