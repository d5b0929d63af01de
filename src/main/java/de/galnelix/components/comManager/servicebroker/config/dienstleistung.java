/*
 * Models one service entry: a "name" attribute, "typ" and "url" text elements and an optional
 * attributeliste. Both search methods scan that list for a name equal to the request ignoring
 * case. One returns the attribute object, and the other returns its text value with a
 * caller-supplied fallback.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class dienstleistung extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setTyp(String typ) {
    setElementValue("typ", typ);
  }
  public String getTyp() {
    return getElementValue("typ");
  }
  public boolean removeTyp() {
    return removeElement("typ");
  }
  public void setUrl(String url) {
    setElementValue("url", url);
  }
  public String getUrl() {
    return getElementValue("url");
  }
  public boolean removeUrl() {
    return removeElement("url");
  }
  public void setAttributeliste(attributeliste attributeliste)
  {
    setElementValue("attributeliste", attributeliste);
  }
  public attributeliste getAttributeliste()
  {
    return ((attributeliste) getElementValue("attributeliste", "attributeliste"));
  }
  public boolean removeAttributeliste() {
    return removeElement("attributeliste");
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
  
  /**
   * Needs a full, case-insensitive match, so "Timeout" finds "timeout" but not "timeoutMs"; the
   * first match in index order wins, and null comes back when there is no list or no match.
   */
  public attribute searchAttributeByName(String name) {
	  attributeliste iAttributeliste;
	  attribute iAttribut;
	  int counter;
	  iAttributeliste = getAttributeliste();
	  // The null check lets a service without an attributeliste end in the not-found result
	  // instead of the loop.
	  if (iAttributeliste!=null) {
	      counter = iAttributeliste.getattributeCount();
	      for (int i=0;i<counter;i++) {
	    	 iAttribut=iAttributeliste.getAttribute(i);
	         if (iAttribut.getName().equalsIgnoreCase(name)) return iAttribut;
	      }
	  } 
	  return null;
  }
  /**
   * Same scan as searchAttributeByName, but it returns the matched attribute's element text;
   * defaultValue is returned only when no list is present or no name matches.
   */
  public String searchAttributeValueByName(String name, String defaultValue) {
	  attributeliste iAttributeliste;
	  attribute iAttribut;
	  int counter;
	  iAttributeliste = getAttributeliste();
	  if (iAttributeliste!=null) {
	      counter = iAttributeliste.getattributeCount();
	      for (int i=0;i<counter;i++) {
	    	 iAttribut=iAttributeliste.getAttribute(i);
	         if (iAttribut.getName().equalsIgnoreCase(name)) return iAttribut.getElementValue();
	      }
	  } 
	  return defaultValue;
}
}
