package com.selnolia.api.initialization;

import com.selnolia.api.exception.SelnoliaException;

/**
 * Thrown by an Initable whose start-up failed, wrapping the cause.
 */
public class InitManagerException extends SelnoliaException {

    /**
     * The underlying failure is reached through getCause().
     */
    public InitManagerException(Exception exception) {
        super(exception);
    }
}
