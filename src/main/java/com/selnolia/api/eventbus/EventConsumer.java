/*
 * Callback each registered consumer class implements; EventBus ignores the returned boolean.
 */
package com.selnolia.api.eventbus;

public interface EventConsumer {
	public boolean handleEvent( SelnoliaEvent event );
}
