package com.selnolia.api.exception;

/**
 * Checked exception that the framework's own exceptions extend; keeps the wrapped exception as
 * its cause.
 */
public class SelnoliaException extends Exception {

    /**
     * Neither message nor cause is set, so getMessage() returns null.
     */
    public SelnoliaException() {
    }

    public SelnoliaException(String message) {
        super(message);
    }

    /**
     * Throwable(Throwable) makes the message the cause's toString(), so the cause's text shows in
     * the message.
     */
    public SelnoliaException(Exception exception) {
        super(exception);
    }

    public SelnoliaException(String message, Exception exception) {
        super(message,exception);
    }
}
