/*
 * Simple-type wrapper for a "url" element's text, logged by servicebrokerConfigContainer.printurl.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class url extends SimpleType
{
  private static final long serialVersionUID = 1L;

}
