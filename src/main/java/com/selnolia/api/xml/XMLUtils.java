package com.selnolia.api.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtils {

  /**
   * The text that the node holds (an attribute's value, an element's text), trimmed.
   */
  public static String getElementText( Node node ) {
    // This joins the text of all descendants, so a value on its own indented line, such as "\n
    // a.B\n", becomes "a.B".
    return node.getTextContent().trim();
  }

  /**
   * The parent's direct child elements of the given name, in document order.
   */
  public static List getDirectChildElementsByTagName( Element parent, String tagName ) {
    List elements = new ArrayList();
    Node child = parent.getFirstChild();
    while( child != null ) {
      // Only direct children count; nested elements and non-element nodes are skipped, and the
      // name must match exactly, prefix included.
      if( child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals( tagName ) ) {
        elements.add( child );
      }
      child = child.getNextSibling();
    }
    // The list is empty, never null, when nothing matches.
    return elements;
  }
}
