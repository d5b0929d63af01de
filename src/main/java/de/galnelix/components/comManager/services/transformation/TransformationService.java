/*
 * Answers a request with a text looked up in a properties resource bundle. The request parameters
 * table, id and target name the bundle, the key, and the reply parameter that receives the text.
 * The reply takes the request's id and is always marked OK.
 */
package de.galnelix.components.comManager.services.transformation;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class TransformationService extends ServiceBasic
{
	public ServiceBrokerLieferung execute( ServiceBrokerAuftrag auftrag )
	throws ServiceException
	{
		ServiceBrokerLieferung lieferung = null;

		String table  = auftrag.findParameterValueByName( "Auftrag", "Parameterliste", "Parameter", "table" );
		String id     = auftrag.findParameterValueByName( "Auftrag", "Parameterliste", "Parameter", "id" );
		String target = auftrag.findParameterValueByName( "Auftrag", "Parameterliste", "Parameter", "target" );

		// The bundle is loaded for the de_DE locale. A missing bundle throws
		// MissingResourceException out of execute, since only the key lookup below catches it. The
		// cast requires a properties-file bundle.
		PropertyResourceBundle bundle = (PropertyResourceBundle)ResourceBundle.getBundle( table, new Locale("de", "DE") );

		String value  = null;
		try {
			value = bundle.getString( id );
		} catch( MissingResourceException e ) {
			// unbekannter Schluessel: Standardtext verwenden
			value = null;
		}
		if( value == null ) {
			value = "nicht verf\u00fcgbar";
		}

         lieferung = new ServiceBrokerLieferung();
        // The reply is matched to its request through this copied id.
        lieferung.setLieferungsId( auftrag.getAuftragsID() );
        lieferung.setStatus( "OK" );
        lieferung.setParameterElement (target, value );

		return( lieferung );
	}
}
