/*
 * Holds an indexed sequence of "attribute" child elements, and getParameterStartsWith collects
 * every entry whose name begins with a given prefix.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

import java.util.ArrayList;

public class attributeliste extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setAttribute(int index, attribute attribute)
  {
    setElementValue(index, "attribute", attribute);
  }
  public attribute getAttribute(int index)
  {
    return ((attribute) getElementValue("attribute", "attribute", index));
  }
  public int getattributeCount() {
    return sizeOfElement("attribute");
  }
  public boolean removeAttribute(int index) {
    return removeElement(index, "attribute");
  }
  
  /**
   * Walks all attributes in index order and keeps every match, not just the first; the result is a
   * new raw ArrayList, empty rather than null when nothing matches.
   */
  public ArrayList getParameterStartsWith(String name) {
	ArrayList list = new ArrayList();
	attribute iAttribut;
	int counter = getattributeCount();
    for (int i=0;i<counter;i++) {
    	iAttribut = getAttribute(i);
    	if ( iAttribut.getName().startsWith(name) ) {
    		list.add(iAttribut);	
    	}
    }
    return list;
  }
}
