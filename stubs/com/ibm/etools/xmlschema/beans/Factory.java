/*
 * Stand-in for the schema-bean runtime's factory (not the vendor's library): parses a document,
 * or makes new elements, and wraps each element in the bean class <package>.<type>.
 */
package com.ibm.etools.xmlschema.beans;

import java.io.File;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class Factory implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String packageName;
  private transient Document document;

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  private SimpleType wrap(String type, Element element) {
    return SimpleType.bean(packageName, type, element);
  }

  private ComplexType load(String type, InputSource source) {
    try {
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
    } catch (Exception ex) {
      throw new IllegalArgumentException("cannot load document: " + ex, ex);
    }
    return (ComplexType) wrap(type, document.getDocumentElement());
  }

  public ComplexType loadDocument(String type, String fileName) {
    return load(type, new InputSource(new File(fileName).toURI().toString()));
  }

  public ComplexType loadDocument(String type, InputSource source) {
    return load(type, source);
  }

  private Document document() {
    if (document == null) {
      try {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      } catch (Exception ex) {
        throw new IllegalStateException(ex.toString());
      }
    }
    return document;
  }

  /** Starts a new document whose root element is wrapped in the given type. */
  public ComplexType createRootDOMFromComplexType(String type, String rootElementName) {
    document = null;
    Element root = document().createElement(rootElementName);
    document.appendChild(root);
    return (ComplexType) wrap(type, root);
  }

  public ComplexType createDOMElementFromComplexType(String type, String elementName) {
    return (ComplexType) wrap(type, document().createElement(elementName));
  }

  public SimpleType createDOMElementFromSimpleType(String type, String elementName) {
    return wrap(type, document().createElement(elementName));
  }
}
