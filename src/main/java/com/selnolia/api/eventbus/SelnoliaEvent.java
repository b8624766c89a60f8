/*
 * Event contract: serializable, exposing the producer that raised it.
 */
package com.selnolia.api.eventbus;

import java.io.Serializable;

public interface SelnoliaEvent extends Serializable {
        public EventProducer getSource();
}
