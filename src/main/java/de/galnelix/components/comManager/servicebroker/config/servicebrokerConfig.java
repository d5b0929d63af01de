/*
 * Root of the configuration tree. It holds one dienstleistungsliste with the services and one
 * errorhandler. servicebrokerConfigFactory.loadDocument yields this type, and
 * servicebrokerConfigContainer reads both children for lookups and debug output.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class servicebrokerConfig extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setDienstleistungsliste(dienstleistungsliste dienstleistungsliste)
  {
    setElementValue("dienstleistungsliste", dienstleistungsliste);
  }
  public dienstleistungsliste getDienstleistungsliste()
  {
    return ((dienstleistungsliste) getElementValue("dienstleistungsliste", "dienstleistungsliste"));
  }
  public boolean removeDienstleistungsliste() {
    return removeElement("dienstleistungsliste");
  }
  public void setErrorhandler(errorhandler errorhandler)
  {
    setElementValue("errorhandler", errorhandler);
  }
  public errorhandler getErrorhandler()
  {
    return ((errorhandler) getElementValue("errorhandler", "errorhandler"));
  }
  public boolean removeErrorhandler() {
    return removeElement("errorhandler");
  }
}
