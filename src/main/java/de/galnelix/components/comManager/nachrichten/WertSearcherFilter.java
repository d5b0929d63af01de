/*
 * DOM traversal filter that accepts only text nodes whose parent node's name equals the configured
 * name, ignoring case.
 */
package de.galnelix.components.comManager.nachrichten;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Akzeptiert Textknoten, deren Elternknoten den gesuchten Namen tragen.
 */
public class WertSearcherFilter implements NodeFilter {
    private String attribute = null;

    public WertSearcherFilter(String attribute) {
        this.attribute = attribute;
    }    
    
    public short acceptNode(Node n) {
        // Defaults to SKIP rather than REJECT, so a TreeWalker still descends into the children of
        // non-matching nodes.
        short rueckgabe = FILTER_SKIP;
        
        if (n.getNodeType() == Node.TEXT_NODE)    {
            Node parent = n.getParentNode();
            
            if (parent.getNodeName().equalsIgnoreCase(this.attribute)) {
                rueckgabe = FILTER_ACCEPT;
            }
        }
        
        return rueckgabe;
    }
}
