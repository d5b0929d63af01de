/*
 * Posts a request to the HTTP URL held in dienst.getUrl() and turns the reply into a
 * ServiceBrokerLieferung. execute first puts the serialized auftrag into params. It then calls
 * sendURLParameterForPost, which writes name=value pairs for every dienst attribute starting with
 * "urlparameter" into a gzip-compressed request body. The gzip output must be closed before the
 * gzip-compressed reply is read back as one UTF string.
 */
package de.galnelix.components.comManager.servicebroker.handler;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.config.attribute;
import de.galnelix.components.comManager.servicebroker.config.dienstleistung;
import de.galnelix.components.comManager.services.IServiceHandler;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Log4jConfigurator;
import de.galnelix.components.comManager.util.UTF8Enhancer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.logging.Log;

public class ServiceWorkerDynamicHTTPHandler implements IServiceHandler
{
  private static Log log = Log4jConfigurator.configure(ServiceWorkerDynamicHTTPHandler.class);
  public ServiceWorkerDynamicHTTPHandler()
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
    URLConnection con = null;
    URL url = null;
    ServiceBrokerLieferung lieferung  = null;
    DataInputStream dis = null;
    DataOutputStream dos = null;
	try
	{
      url = new URL( dienst.getUrl() );
      log.debug("ServiceWorkerDynamicHTTPHandler connect to: "+ dienst.getUrl()  );

      // The serialized auftrag is stored under the key "auftrag" in the caller's map, replacing
      // any earlier entry, so an "urlparameter" attribute named "auftrag" can send it.
      params.put("auftrag", auftrag.serializeDoc() );  
	  con = url.openConnection();
      con.setAllowUserInteraction( false );
      con.setUseCaches( false );
      con.setDoInput( true );
      con.setDoOutput( true );
        
      // The body is gzip-compressed with a 4096-byte buffer.
      dos = new DataOutputStream( new GZIPOutputStream(con.getOutputStream(),4096) );
      sendURLParameterForPost(dos,auftrag,params,dienst);
      dos.flush();
      // Closing writes the gzip trailer; reading the reply before this would leave the body
      // incomplete.
      dos.close() ;
      
      dis = new DataInputStream( new GZIPInputStream(con.getInputStream(),4096) );
      String retLieferung = UTF8Enhancer.readUTF(dis);
      lieferung  = new ServiceBrokerLieferung(retLieferung);
      dis.close();
	}
	catch(Exception ex)
	{
	   // Any failure, including a ServiceException from sendURLParameterForPost, leaves as a
	   // ServiceException carrying only the message.
	   throw new ServiceException(ex.getMessage());
	}
	finally
	{
	  // Covers the error path, where a stream may still be open; exceptions from closing are
	  // ignored.
	  try { if (dos != null) dos.close(); if (dis != null) dis.close(); } catch(IOException e) { }
	}
	return lieferung;
  }  
  
	/**
	 * @param      dos 
	 * @param      auftrag
	 * @param      params
	 * @param      dienst
	 * @exception  ServiceException
	 */
  public void sendURLParameterForPost(DataOutputStream dos, ServiceBrokerAuftrag auftrag, HashMap params, dienstleistung dienst) throws ServiceException
  { 
    boolean firstParam = true;
	Iterator it = dienst.getAttributeliste().getParameterStartsWith("urlparameter").iterator();
	try
	{
	  while(it.hasNext())
	  {  
	    attribute attr = (attribute)it.next();
	    String name  = attr.getEigenschaft("name").getElementValue();
	    String wert  = attr.getEigenschaft("wert").getElementValue();
	    // Attributes lacking a name or wert are skipped silently.
	    if(name!=null && wert!=null)
	    {  
	      // A missing key gives null, which fails instanceof, so an absent parameter throws just
	      // like a non-String one.
	      if( params.get(name) instanceof String )
	      {
	        // "&" goes only between pairs, never before the first or after the last.
	        if(firstParam)
	          firstParam=false;
	        else
	          UTF8Enhancer.writeUTF(dos,"&");

	        // Example: name "kunde", wert "k" and params kunde="42" write "k=42"; wert is the sent
	        // key, name the lookup key, and the value is not URL-encoded.
	        UTF8Enhancer.writeUTF(dos,wert+"="+params.get(name));
	      }
		  else
		  {
		    throw new ServiceException("parameter ["+name+"] is not a string parameter");
		  }
	    }  
	  }
	}
	catch(IOException e) { throw new ServiceException(e.getMessage()); }
  }
}
