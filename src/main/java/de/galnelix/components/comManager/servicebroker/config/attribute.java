/*
 * Wraps an XML element with a "name" attribute, its own text value and an indexed list of
 * "eigenschaft" child elements, all read and written through the inherited ComplexType helpers.
 * getEigenschaft(String) scans those children in index order and returns the first whose name
 * begins with the given text.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class attribute extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setEigenschaft(int index, eigenschaft eigenschaft)
  {
    setElementValue(index, "eigenschaft", eigenschaft);
  }
  public eigenschaft getEigenschaft(int index)
  {
    return ((eigenschaft) getElementValue("eigenschaft", "eigenschaft", index));
  }
  /**
   * Matches by prefix, not by full name, so asking for "port" returns the first child named e.g.
   * "portNr"; null when no child matches.
   */
  public eigenschaft getEigenschaft(String name) {
    int counter = geteigenschaftCount();
    eigenschaft iEigenschaft;
    for (int i = 0; i < counter; i++) {
      iEigenschaft = getEigenschaft(i);
      if (iEigenschaft.getName().startsWith(name)){
    	  return iEigenschaft;
      }
    }
    return null;
  }

  public int geteigenschaftCount() {
    return sizeOfElement("eigenschaft");
  }
  public boolean removeEigenschaft(int index) {
    return removeElement(index, "eigenschaft");
  }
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
