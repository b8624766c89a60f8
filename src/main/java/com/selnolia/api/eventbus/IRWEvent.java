package com.selnolia.api.eventbus;

/**
 * This interface identifies a type of Event that REQUIRES the Web Request. Anytime you
 * want to write a custom event and it does have something doing with the user interface,
 * implement this interface. It is important that any time you fire this event, you use
 * a private instance of the class and fire it from a RequestProcessor (such
 * as your implementation of the Service layer).
 */
public interface IRWEvent {
	// There is no methods, this is just a marker interface.
}
