package com.selnolia.api.eventbus;

/**
 * Marker type so events can name their producer without any contract.
 */
public interface EventProducer {
	// There is no methods, this is just a marker interface.
}
