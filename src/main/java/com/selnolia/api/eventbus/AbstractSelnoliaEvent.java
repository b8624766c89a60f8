/*
 * Base event that records its producer and a veto flag; calling veto sets the flag to true and
 * nothing here ever resets it.
 */
package com.selnolia.api.eventbus;

public abstract class AbstractSelnoliaEvent implements SelnoliaEvent {

	protected EventProducer producer;
	protected boolean vetoed;

	public AbstractSelnoliaEvent( EventProducer producer ) {
		this.producer = producer;
		// Default to NOT vetoed
		this.vetoed = false;
	}

	public EventProducer getSource() {
		return this.producer;
	}

	public void veto() {
		this.vetoed = true;
	}

	public boolean isVetoed() {
		return this.vetoed;
	}

}
