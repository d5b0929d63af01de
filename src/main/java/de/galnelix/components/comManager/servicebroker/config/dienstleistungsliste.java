/*
 * Holds the indexed sequence of dienstleistung entries. Callers loop from 0 to
 * getdienstleistungCount() minus one and fetch each entry by index, as
 * servicebrokerConfigContainer does.
 */
package de.galnelix.components.comManager.servicebroker.config;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class dienstleistungsliste extends ComplexType
{
  private static final long serialVersionUID = 1L;

  public void setDienstleistung(int index, dienstleistung dienstleistung)
  {
    setElementValue(index, "dienstleistung", dienstleistung);
  }
  public dienstleistung getDienstleistung(int index)
  {
    return ((dienstleistung) getElementValue("dienstleistung", "dienstleistung", index));
  }
  public int getdienstleistungCount() {
    return sizeOfElement("dienstleistung");
  }
  public boolean removeDienstleistung(int index) {
    return removeElement(index, "dienstleistung");
  }
}
