package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * Bean for an "eigenschaft" element: a "name" XML attribute and a text value.
 */
public class eigenschaft extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setName(String name) {
    setAttributeValue("name", name);
  }
  public String getName() {
    return getAttributeValue("name");
  }
  public boolean removeName() {
    return removeAttribute("name");
  }
}
