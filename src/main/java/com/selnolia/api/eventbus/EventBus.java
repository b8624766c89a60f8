/*
 * Dispatches an event to the consumer classes registered under its exact runtime class name in the
 * shared EventMap, through one shared bus instance. Each fireEvent builds a new consumer instance
 * for every listed class and calls handleEvent in list order, so a class listed twice runs twice.
 */
package com.selnolia.api.eventbus;

import com.selnolia.eventbus.EventMap;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EventBus is used to notify all interested parties of each
 * specific event. 
 */

public class EventBus {

  private static final Logger log = LogManager.getLogger( EventBus.class );

  private static EventBus instance = null;

  private EventBus() {
  }

  public static synchronized EventBus getInstance() {
    if( instance == null ) {
      instance = new EventBus();
    }
    return instance;
  }


  /**
   * Gets all the consumers configured for this event
   * and invokes them 
   */
  public boolean fireEvent( SelnoliaEvent event ) throws EventBusException {
    List consumers = getConsumers( event );
    // An unregistered event class counts as delivered.
    if( consumers == null ) { 
      return true;
    }
    try {
      Iterator it = consumers.iterator();
      while( it.hasNext() ) {
        Class eventConsumerClass = (Class) it.next();
        if( log.isDebugEnabled() ) {
        	log.debug("Handing event to consumer ["+eventConsumerClass.getName()+"]");
        }
        // Needs an accessible no-argument constructor; the boolean returned by handleEvent is
        // ignored.
        EventConsumer eCon = (EventConsumer)eventConsumerClass.newInstance();
        eCon.handleEvent(event);
      }
    } catch( Exception ex ) {  
        log.error( "Error firing event ["+event.getClass().getName() ); 
        ex.printStackTrace();
        // The first failing consumer stops the ones after it; any exception, including a failed
        // cast to EventConsumer, surfaces as EventBusException.
        throw new EventBusException( ex );
    }
    return true;
  }

  public List getConsumers( SelnoliaEvent sampleEvent ) {
    return EventMap.getInstance().getConsumers( sampleEvent.getClass() );
  }

}
