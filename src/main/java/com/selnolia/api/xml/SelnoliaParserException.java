package com.selnolia.api.xml;

import com.selnolia.api.exception.SelnoliaException;

/**
 * Thrown when an XML stream cannot be read or is not well-formed, wrapping the cause.
 */
public class SelnoliaParserException extends SelnoliaException {

    /**
     * The message becomes the cause's toString(), which keeps the parser's error text.
     */
    public SelnoliaParserException(Exception exception) {
        super(exception);
    }
}
