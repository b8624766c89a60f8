/*
 * Runs the event bus end to end from a command line. main picks fragment names and passes them to
 * EventBusInitHelper with one EventBusExample as the ResourceLocator, so each name is opened as a
 * file. It then prints the loaded map. The same object is the producer of an OrderPlaced and an
 * OrderCancelled event, each fired through the EventBus singleton and followed by its veto flag.
 * The nested consumers run only if a fragment names them.
 */
package com.selnolia.example;

import com.selnolia.api.eventbus.AbstractSelnoliaEvent;
import com.selnolia.api.eventbus.AbstractVetoableEvent;
import com.selnolia.api.eventbus.EventBus;
import com.selnolia.api.eventbus.EventConsumer;
import com.selnolia.api.eventbus.EventProducer;
import com.selnolia.api.eventbus.SelnoliaEvent;
import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.eventbus.EventBusInitHelper;
import com.selnolia.eventbus.EventMap;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the event bus as the framework's init manager would, with fragment names resolved as
 * file paths, prints the map, then fires two events as a producer.
 * Usage: EventBusExample [fragment ...] (default: example/orders.xml example/veto.xml)
 */
public class EventBusExample implements EventProducer, ResourceLocator {

  public static class OrderPlaced extends AbstractSelnoliaEvent {
    public OrderPlaced( EventProducer producer ) {
      super( producer );
    }
  }

  public static class OrderCancelled extends AbstractVetoableEvent {
    public OrderCancelled( EventProducer producer ) {
      super( producer );
    }
  }

  public static class PrintConsumer implements EventConsumer {
    public boolean handleEvent( SelnoliaEvent event ) {
      System.out.println( getClass().getSimpleName()+" handled "+event.getClass().getSimpleName() );
      return true;
    }
  }

  /**
   * Vetoes before printing, so the line is printed after the veto is already set. The cast assumes
   * every event it receives extends AbstractSelnoliaEvent, which holds for both example events.
   */
  public static class VetoConsumer extends PrintConsumer {
    public boolean handleEvent( SelnoliaEvent event ) {
      ((AbstractSelnoliaEvent)event).veto();
      return super.handleEvent( event );
    }
  }

  /**
   * Returns null both for a name that is not an existing regular file, such as a directory or a
   * missing path, and when no URL can be formed. The init test expects a null entry to be skipped
   * rather than to fail start-up.
   */
  public ResourceEntry getResourceEntry( String name ) {
    File file = new File( name );
    if( !file.isFile() ) {
      return null;
    }
    try {
      return new ResourceEntry( file.toURI().toURL() );
    } catch( MalformedURLException e ) {
      return null;
    }
  }

  public static void main( String[] args ) throws Exception {
    // Arrays.asList gives a fixed-size view of args. An empty argument list is therefore replaced
    // with defaults, not filled. The default relative paths resolve against the working directory.
    List fragments = Arrays.asList( args );
    if( fragments.isEmpty() ) {
      fragments = Arrays.asList( new String[] { "example/orders.xml", "example/veto.xml" } );
    }
    EventBusExample example = new EventBusExample();
    // No init parameters are given. Because the example is the locator, every fragment name
    // reaches getResourceEntry.
    new EventBusInitHelper().init( new ArrayList(), fragments, example );
    EventMap.getInstance().dumpListeners( System.out );

    AbstractSelnoliaEvent[] events = { new OrderPlaced( example ), new OrderCancelled( example ) };
    for( int i = 0; i < events.length; i++ ) {
      EventBus.getInstance().fireEvent( events[i] );
      // Read after fireEvent returns, so the flag shows any veto a consumer made during dispatch.
      // producerSeesConsumerVeto shows that a plain event can be vetoed as well as a vetoable one.
      System.out.println( events[i].getClass().getSimpleName()+" vetoed: "+events[i].isVetoed() );
    }
  }
}
