/*
 * Simple-type wrapper for a "typ" element's text, logged by servicebrokerConfigContainer.printtyp.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class typ extends SimpleType
{
  private static final long serialVersionUID = 1L;

}
