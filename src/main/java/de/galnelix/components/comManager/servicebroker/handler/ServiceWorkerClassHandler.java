/*
 * Creates the service class named by dienst.getUrl() through reflection and hands it the auftrag
 * and params, returning whatever delivery that service produces.
 */
package de.galnelix.components.comManager.servicebroker.handler;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IService;
import de.galnelix.components.comManager.services.IServiceHandler;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;

public class ServiceWorkerClassHandler implements IServiceHandler
{

	public ServiceWorkerClassHandler()
	{
	}
	
	/**
	 * @param      auftrag 
	 * @param      dienst
	 * @param      params
	 * @return     the delivery of the invoked service
	 * @exception  ServiceException
	 */
	public ServiceBrokerLieferung execute(ServiceBrokerAuftrag auftrag, dienstleistung dienst, HashMap params) throws ServiceException
	{
	  IService service = null;
	  ServiceBrokerLieferung lieferung  = null;
	  try
	  {
	    // The named class must be on the classpath, implement IService and have an accessible
	    // no-argument constructor; any failure here is handled by the catch below.
	    service = (IService) Class.forName( dienst.getUrl() ).newInstance();
		lieferung = service.execute(auftrag,params);
	  }
	  catch(Exception ex)
	  {
		  ex.printStackTrace();
		  // Failures from loading the class and from service.execute are both printed, then
		  // rethrown with only their message.
		  throw new ServiceException(ex.getMessage()); 
	  }
	  return lieferung;
	}  
	
}
