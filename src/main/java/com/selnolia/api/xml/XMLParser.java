package com.selnolia.api.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an XML stream into a DOM document with the JDK's own parser.
 */
public class XMLParser {

  public Document parse( InputStream stream ) throws SelnoliaParserException {
    try {
      // A new default factory is built on every call. A null stream makes parse throw
      // IllegalArgumentException inside this try.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( stream );
    } catch( Exception ex ) {
      throw new SelnoliaParserException( ex );
    }
  }
}
