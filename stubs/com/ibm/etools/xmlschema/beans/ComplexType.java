/*
 * Stand-in for the schema-bean runtime that the generated config beans extend (not the vendor's
 * library): a bean of a complex type wraps one DOM element and reads and writes its child
 * elements and XML attributes on the DOM itself.
 */
package com.ibm.etools.xmlschema.beans;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ComplexType extends SimpleType
{
  private static final long serialVersionUID = 1L;

  /** The direct child elements with this tag name, in document order. */
  private ArrayList children(String name) {
    ArrayList list = new ArrayList();
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
        list.add(n);
    }
    return list;
  }

  private Element child(String name, int index) {
    ArrayList list = children(name);
    return index < list.size() ? (Element) list.get(index) : null;
  }

  /** Wraps the index-th child of that name in the bean class of the given type, or null. */
  public ComplexType getElementValue(String name, String type, int index) {
    Element e = child(name, index);
    return e == null ? null : (ComplexType) bean(packageName, type, e);
  }

  public ComplexType getElementValue(String name, String type) {
    return getElementValue(name, type, 0);
  }

  /** The text of the first child of that name, or null when there is none. */
  public String getElementValue(String name) {
    Element e = child(name, 0);
    if (e == null)
      return null;
    SimpleType text = new SimpleType();
    text.wrap(e, packageName);
    return text.getElementValue();
  }

  /** Puts the bean's element at the index-th place of that name: it replaces one or is appended. */
  public void setElementValue(int index, String name, ComplexType value) {
    Node node = element.getOwnerDocument().importNode(value.element, true);
    Element old = child(name, index);
    if (old != null)
      element.replaceChild(node, old);
    else
      element.appendChild(node);
    value.wrap((Element) node, packageName);
  }

  public void setElementValue(String name, ComplexType value) {
    setElementValue(0, name, value);
  }

  /** Sets the text of the first child of that name, creating the child when it is missing. */
  public void setElementValue(String name, String value) {
    Element e = child(name, 0);
    if (e == null) {
      e = element.getOwnerDocument().createElement(name);
      element.appendChild(e);
    }
    e.setTextContent(value);
  }

  public int sizeOfElement(String name) {
    return children(name).size();
  }

  public boolean removeElement(int index, String name) {
    Element e = child(name, index);
    if (e == null)
      return false;
    element.removeChild(e);
    return true;
  }

  public boolean removeElement(String name) {
    return removeElement(0, name);
  }

  public void setAttributeValue(String name, String value) {
    element.setAttribute(name, value);
  }

  /** The XML attribute's value, or null when the element does not carry it. */
  public String getAttributeValue(String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }

  public boolean removeAttribute(String name) {
    if (!element.hasAttribute(name))
      return false;
    element.removeAttribute(name);
    return true;
  }
}
