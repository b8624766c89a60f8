package com.selnolia.api.eventbus;

import com.selnolia.api.exception.SelnoliaException;

/**
 * Checked exception for failures in loading the event map or running consumers.
 */
public class EventBusException extends SelnoliaException {

    /**
     * Constructs an EventBusException
     */ 
    public EventBusException() {
    }

    /**
     * Constructs an EventBusException with the given error message.
     */
    public EventBusException(String message) {
        super(message);
    }

    /**
     * Constructs an EventBusException to wrap the given exception.
     */
    public EventBusException(Exception exception) {
        // Used to wrap the cause when a consumer or map load fails, keeping the original
        // exception.
        super(exception);
    }

    /**
     * Constructs an EventBusException to wrap the given exception, and
     * to provide a more meaningful description.
     */
    public EventBusException(String message, Exception exception) {
        super(message,exception);
    }
}
