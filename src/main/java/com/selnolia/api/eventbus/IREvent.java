package com.selnolia.api.eventbus;

/**
 * This interface identifies a type of Event that does NOT require the Web Request. Anytime you
 * want to write a custom event and it does not have anything to do with the user interface,
 * implement this interface. It is important that any time you fire this event, you use
 * a private instance of the class and fire it from a non-RequestProcessor (such
 * as your implementation of Storage).
 */
public interface IREvent {
	// There is no methods, this is just a marker interface.
}
