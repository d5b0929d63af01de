/*
 * Sends the auftrag to a CXF JAX-WS endpoint whose address is the PropertieBroker entry
 * "serviceCxfAdress". The serialized request is zipped, hex-encoded and passed as bytes to the
 * proxy's execute. The returned bytes are read as hex text, decoded, unzipped and parsed into a
 * ServiceBrokerLieferung, so the remote side must use the same zip-then-hex encoding in both
 * directions.
 */
package de.galnelix.components.comManager.servicebroker.handler;

import lannetia.ServiceBrokerCXFWebService;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.propertiebroker.PropertieBroker;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceHandler;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Converter;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class ServiceWorkerDynamicSOAPcxfHandler implements IServiceHandler
{
	private static Log log = Log4jConfigurator.configure(ServiceWorkerDynamicSOAPcxfHandler.class);


	public ServiceWorkerDynamicSOAPcxfHandler() {
	}

	/**
	 * @param auftrag
	 * @param dienst
	 * @param params
	 * @return the delivery of the invoked service
	 * @throws ServiceException
	 */
	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params)
			throws ServiceException {
        ServiceBrokerLieferung lieferung = null;

       String adress = PropertieBroker.getInstance().getEntry("serviceCxfAdress");


        try{

              log.info("\n" + "Auftrag-ServiceWorkerDynamicSOAPcxfHandler-: " + auftrag.serializeDoc());
              // getBytes uses the platform default charset, as do the new String calls for the
              // reply, so both ends must agree on it.
              byte[] zipedBytes = Converter.zipByteArray(auftrag.serializeDoc().getBytes());
              // The hex text's bytes, not the raw zipped bytes, are what travel in the SOAP
              // message.
              byte[] zipedInBytes = Converter.byteToHex(zipedBytes).getBytes();


              JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
              // The CXF logging interceptors log the incoming and outgoing SOAP messages in
              // addition to the log.info calls.
              factory.getInInterceptors().add(new LoggingInInterceptor());
              factory.getOutInterceptors().add(new LoggingOutInterceptor());
              factory.setServiceClass(ServiceBrokerCXFWebService.class);
              factory.setAddress(adress);

                // A new proxy is created for each execute call.
                ServiceBrokerCXFWebService client = (ServiceBrokerCXFWebService) factory.create();

                byte[] cxfLieferung = client.execute(zipedInBytes);
                // The reply is expected to be hex text, so it is decoded back to zipped bytes
                // before unzipping.
                byte[] zipedOutBytes = Converter.hexToByte(new String(cxfLieferung));

              lieferung = new ServiceBrokerLieferung(new String(Converter.unzipByteArray(zipedOutBytes)));

              log.info("\n"+ "Lieferung-ServiceWorkerDynamicSOAPcxfHandler-: " + lieferung.serializeDoc());

                } catch (Exception e)
                    {
                      e.printStackTrace();
                      // Only the message of any failure in zipping, transport or parsing reaches
                      // the caller; the stack trace is printed first.
                      throw new ServiceException(e.getMessage());

                    }

        return lieferung;
    }
}
