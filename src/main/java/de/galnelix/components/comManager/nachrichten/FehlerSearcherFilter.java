/*
 * Accepts only element nodes named Meldung, in any letter case, and skips all other nodes;
 * getMeldungslisteAsFlat uses it to find messages.
 */
package de.galnelix.components.comManager.nachrichten;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class FehlerSearcherFilter implements NodeFilter {

	public FehlerSearcherFilter() {
	}

	public short acceptNode(Node n) {
		if ((n.getNodeType() == Node.ELEMENT_NODE)
				&& (n.getNodeName().equalsIgnoreCase("Meldung")))
			return NodeFilter.FILTER_ACCEPT;
		else
			return NodeFilter.FILTER_SKIP;

	}
}
