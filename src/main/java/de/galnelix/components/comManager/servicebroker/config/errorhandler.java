/*
 * Wraps the single dienstleistung used as the error handler, stored as a child element named
 * "dienstleistung" and read by servicebrokerConfigContainer when it prints the configuration.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class errorhandler extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setDienstleistung(dienstleistung dienstleistung)
  {
    setElementValue("dienstleistung", dienstleistung);
  }
  public dienstleistung getDienstleistung()
  {
    return ((dienstleistung) getElementValue("dienstleistung", "dienstleistung"));
  }
  public boolean removeDienstleistung() {
    return removeElement("dienstleistung");
  }
}
