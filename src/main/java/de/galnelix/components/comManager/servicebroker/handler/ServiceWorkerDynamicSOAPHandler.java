/*
 * Makes a dynamic JAX-RPC call to a SOAP endpoint. The service and port QNames, operation,
 * endpoint address, body namespace, encoding property and XSD namespace are all read by name from
 * dienst's attributes. Attributes starting with "inparameter" declare the call's inputs, whose
 * values are taken from params in the same order. "outparameter" attributes set the return type.
 * The String result is wrapped in a new delivery with status OK.
 */
package de.galnelix.components.comManager.servicebroker.handler;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.attribute;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceHandler;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ServiceWorkerDynamicSOAPHandler implements IServiceHandler
{

	public ServiceWorkerDynamicSOAPHandler()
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
		
		  
        String result = null;
		ServiceBrokerLieferung lieferung  = null;
		String qnameService = dienst.searchAttributeValueByName("qnameService","");
		String qnamePort = dienst.searchAttributeValueByName("qnamePort","");
		String operationName = dienst.searchAttributeValueByName("operationName","");
		  
        String targetEndpointAddress = dienst.searchAttributeValueByName("targetEndpointAddress","");
		String BODY_NAMESPACE_VALUE = dienst.searchAttributeValueByName("BODY_NAMESPACE_VALUE","");
		String ENCODING_STYLE_PROPERTY = dienst.searchAttributeValueByName("ENCODING_STYLE_PROPERTY","");
		String NS_XSD = dienst.searchAttributeValueByName("NS_XSD","");
		String URI_ENCODING = dienst.searchAttributeValueByName("URI_ENCODING","");

	  try
	  {
        javax.xml.rpc.ServiceFactory factory =
        javax.xml.rpc.ServiceFactory.newInstance();
        javax.xml.rpc.Service service =
        factory.createService(
        new javax.xml.namespace.QName(qnameService));
        javax.xml.rpc.Call call =
        service.createCall(
        new javax.xml.namespace.QName(qnamePort));

        call.setTargetEndpointAddress(targetEndpointAddress);
		// SOAPAction is switched on with an empty action URI.
		call.setProperty(javax.xml.rpc.Call.SOAPACTION_USE_PROPERTY, new Boolean(true));
	    call.setProperty(javax.xml.rpc.Call.SOAPACTION_URI_PROPERTY, "");  
        // Both the property name and its value come from configuration, so a wrong
        // ENCODING_STYLE_PROPERTY name fails inside setProperty and reaches the catch.
        call.setProperty(ENCODING_STYLE_PROPERTY, URI_ENCODING);
		call.setOperationName(new javax.xml.namespace.QName(BODY_NAMESPACE_VALUE, operationName));
        
		Iterator itIn = dienst.getAttributeliste().getParameterStartsWith("inparameter").iterator();  
		Vector tempParamIn = new Vector();
	    while(itIn.hasNext())
	    {
	      attribute attr = (attribute)itIn.next();
	      String name = attr.getEigenschaft("name").getElementValue();
	      String wert = attr.getEigenschaft("wert").getElementValue();
		  String typ  = attr.getEigenschaft("typ").getElementValue();  
          
		  // wert is the parameter name on the wire, typ is resolved in the NS_XSD namespace, and
		  // name is the key used to look up the value in params.
		  call.addParameter(wert, new javax.xml.namespace.QName(NS_XSD,typ), javax.xml.rpc.ParameterMode.IN);
          // Values are appended in the same order as addParameter, because invoke matches
          // arguments by position; a missing key adds null.
          tempParamIn.add(params.get(name));
	    }
		
		Iterator itOut = dienst.getAttributeliste().getParameterStartsWith("outparameter").iterator();
		Vector tempParamOut = new Vector();  
	    while(itOut.hasNext())
	    {
	 	  attribute attr = (attribute)itOut.next();
		  String name = attr.getEigenschaft("name").getElementValue();
		  String typ  = attr.getEigenschaft("typ").getElementValue();  
          // Each outparameter attribute replaces the return type set by the previous one, so the
          // last one determines it.
          call.setReturnType(new javax.xml.namespace.QName(NS_XSD,typ));
	    }
        
        String[] param = new String[tempParamIn.size()];
        for(int i=0;i<tempParamIn.size();i++)
        {
          // A non-String parameter value throws ClassCastException here, which the catch turns
          // into a ServiceException.
          param[i] = (String)tempParamIn.get(i);   
        }
        
		// The response object must be a String, or the cast fails inside the try.
		result = (String)call.invoke(param);
	  }
	  catch(Exception ex)
	  {
		  throw new ServiceException(ex.getMessage()); 
	  }  
      // The delivery is built only after a successful invoke, so a failed call never returns
      // status OK.
      lieferung = new ServiceBrokerLieferung();
      lieferung.setStatus("OK");
      // The single result is stored under the fixed element name "hallo", whatever the
      // outparameter attributes are called.
      lieferung.setParameterElement("hallo",result);
	  return lieferung;
	}  
	
}
