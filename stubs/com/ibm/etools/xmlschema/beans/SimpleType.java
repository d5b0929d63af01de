/*
 * Stand-in for the schema-bean runtime that the generated config beans extend (not the vendor's
 * library): a bean of a simple type wraps one DOM element and reads its text.
 */
package com.ibm.etools.xmlschema.beans;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SimpleType implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected Element element;
  protected String packageName;

  void wrap(Element element, String packageName) {
    this.element = element;
    this.packageName = packageName;
  }

  /** Wraps the element in a new bean of the class <packageName>.<type>. */
  static SimpleType bean(String packageName, String type, Element element) {
    try {
      SimpleType bean = (SimpleType) Class.forName(packageName + "." + type).newInstance();
      bean.wrap(element, packageName);
      return bean;
    } catch (Exception ex) {
      throw new IllegalStateException("no bean class for type " + type + ": " + ex);
    }
  }

  /**
   * The element's own text, its direct text children trimmed; child elements are not part of it.
   */
  public String getElementValue() {
    StringBuffer text = new StringBuffer();
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
        text.append(n.getNodeValue());
    }
    return text.toString().trim();
  }
}
