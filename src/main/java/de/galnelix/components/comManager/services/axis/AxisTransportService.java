/*
 * Sends a broker order to a remote Axis web service and turns the reply into a delivery. execute
 * reads the client configuration path from the PropertieBroker, then serializes and zips the
 * order. It passes the bytes to the generated stub's handleContent and finally unzips the answer
 * and parses it as the delivery document.
 */
package de.galnelix.components.comManager.services.axis;

import axistransport.client.generated.AxisTransportServiceServiceLocator;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.propertiebroker.PropertieBroker;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Converter;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.configuration.FileProvider;
import org.apache.commons.logging.Log;

public class AxisTransportService extends ServiceBasic {

	private static Log log = Log4jConfigurator
			.configure(AxisTransportService.class);								

	public AxisTransportService() {

	}


	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag) throws ServiceException {

	  ServiceBrokerLieferung lieferung = null;
	  
    PropertieBroker prop = PropertieBroker.getInstance();							
		// This entry is the Axis client configuration file handed to FileProvider below; it is
		// read outside the try, so exceptions from the lookup are not wrapped.
		String serviceDescription = prop.getEntry("axisServiceClientDescription");

		try {
			
			byte[] zipedInBytes = Converter.zipByteArray(auftrag.serializeDoc().getBytes());

			EngineConfiguration config = new FileProvider(serviceDescription);

			AxisTransportServiceServiceLocator locator = new AxisTransportServiceServiceLocator(config);			
			axistransport.client.generated.AxisTransportService transport = locator.getaxistransport();
			byte[] zipedOutBytes = transport.handleContent(zipedInBytes);
			
			log.debug('\n' + auftrag.serializeDoc());
			
			// The reply is decoded with the platform default charset, the same one getBytes used
			// when sending.
			lieferung = new ServiceBrokerLieferung( new String(Converter.unzipByteArray(zipedOutBytes)));
						
			log.debug('\n' + lieferung.serializeDoc());
			
		} catch (Exception e) {
			// Every failure, from zipping through the remote call to parsing the reply, is logged
			// and rethrown with its message only.
			log.error(e);
	      e.printStackTrace();			
	      throw new ServiceException(e.getMessage());
		}
      return lieferung;
	}

}// end class
