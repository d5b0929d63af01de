/*
 * Forwards a service-broker request to a remote SOAP endpoint and wraps the reply. execute sets
 * the service name, then serializes and gzips the request with Converter. It hands the bytes to
 * the Axis client's handleContent and unzips the answer into a new ServiceBrokerLieferung.
 */
package de.galnelix.components.comManager.services.soap;

import axistransport.client.generated.AxisTransportServiceServiceLocator;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.propertiebroker.PropertieBroker;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Converter;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.net.URL;

import org.apache.commons.logging.Log;

public class SOAPTransportService extends ServiceBasic {

	private static Log log = Log4jConfigurator.configure(SOAPTransportService.class);
	
	public SOAPTransportService() {
		// nichts
	}
	

	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException {

		ServiceBrokerLieferung lieferung = null;		
		
		PropertieBroker prop = PropertieBroker.getInstance();
		// The endpoint is read anew on each call. A missing or malformed value fails at new URL
		// inside the try block below.
		String serviceURL = prop.getEntry("serviceURL");

		// This changes the caller's request object, so the service name goes out in the sent
		// document.
		auftrag.setDienstleistung("SendNotification");
		
		try {
            byte[] zipedInBytes = Converter.zipByteArray(auftrag.serializeDoc().getBytes());
            byte[] zipedOutBytes = new AxisTransportServiceServiceLocator().getaxistransport(new URL(serviceURL)).handleContent(zipedInBytes);
            lieferung = new ServiceBrokerLieferung(new String(Converter.unzipByteArray(zipedOutBytes)));
            log.debug("\n" + auftrag.serializeDoc());
            log.debug("\n" + lieferung.serializeDoc());
            
		} catch( Exception e ){
			// Only the message reaches the caller; the cause and stack trace are kept in the error
			// log.
			log.error(e);			
			throw new ServiceException(e.getMessage());
		}
		return lieferung;
	}
}
