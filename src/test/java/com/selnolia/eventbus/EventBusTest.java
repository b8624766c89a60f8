/*
 * Exercises the event bus through its singletons. Each test writes fragments as XML files in a
 * temporary folder and loads them into EventMap, directly or through EventBusInitHelper. It then
 * fires events through EventBus. The static calls list records each First or Second instance that
 * handles an event, so tests can check consumer order and object identity. The event and consumer
 * helpers build the markup from Class.getName, with whitespace around consumer names that must be
 * trimmed for those classes to load.
 */
package com.selnolia.eventbus;

import static org.junit.Assert.*;

import com.selnolia.api.eventbus.AbstractSelnoliaEvent;
import com.selnolia.api.eventbus.AbstractVetoableEvent;
import com.selnolia.api.eventbus.EventBus;
import com.selnolia.api.eventbus.EventBusException;
import com.selnolia.api.eventbus.EventConsumer;
import com.selnolia.api.eventbus.SelnoliaEvent;
import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.api.xml.SelnoliaParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * EventMap is one shared instance with no reset, so each test maps event classes of its own.
 */
public class EventBusTest {

  /**
   * Each fragment is a new uniquely named file under this folder, which JUnit deletes after each
   * test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Static because the map creates consumers from class names and cannot hand them a list. It is
   * shared by every test, so tests that read it clear it first.
   */
  static List calls = new ArrayList();

  /**
   * Each event passes null as its producer, and the tests show that firing accepts this.
   */
  public static class StartEvent extends AbstractSelnoliaEvent { public StartEvent() { super( null ); } }
  public static class MapEvent extends AbstractSelnoliaEvent { public MapEvent() { super( null ); } }
  public static class EmptyEvent extends AbstractSelnoliaEvent { public EmptyEvent() { super( null ); } }
  public static class FireEvent extends AbstractSelnoliaEvent { public FireEvent() { super( null ); } }
  public static class ThrowEvent extends AbstractSelnoliaEvent { public ThrowEvent() { super( null ); } }
  public static class PlainVetoEvent extends AbstractSelnoliaEvent { public PlainVetoEvent() { super( null ); } }
  public static class VetoableEvent extends AbstractVetoableEvent { public VetoableEvent() { super( null ); } }
  public static class DumpEvent extends AbstractSelnoliaEvent { public DumpEvent() { super( null ); } }

  /**
   * Records the instance itself so identity can be compared. It returns the result of
   * ArrayList.add, which is always true.
   */
  public static class First implements EventConsumer {
    public boolean handleEvent( SelnoliaEvent event ) { return calls.add( this ); }
  }
  /**
   * Inherits First's handler, so entries in calls tell the two classes apart only by getClass.
   */
  public static class Second extends First { }
  public static class Thrower implements EventConsumer {
    public boolean handleEvent( SelnoliaEvent event ) { throw new IllegalStateException( "consumer failed" ); }
  }
  public static class Vetoer implements EventConsumer {
    public boolean handleEvent( SelnoliaEvent event ) { ((AbstractSelnoliaEvent)event).veto(); return true; }
  }

  private static String event( Class eventClass, String consumers ) {
    return "<event class=\""+eventClass.getName()+"\"><consumers-list>"+consumers+"</consumers-list></event>";
  }

  private static String consumer( Class consumerClass ) {
    // The newline and indent around the name must be trimmed away before the class can load.
    return "<consumer>\n  "+consumerClass.getName()+"\n</consumer>";
  }

  private URL fragment( String xml ) throws Exception {
    File file = folder.newFile();
    Files.writeString( file.toPath(), xml );
    return file.toURI().toURL();
  }

  private URL map( String events ) throws Exception {
    return fragment( "<event-map>"+events+"</event-map>" );
  }

  private void load( String events ) throws Exception {
    EventMap.getInstance().addToMap( map( events ) );
  }

  @Test
  public void initAppendsFragmentsInOrderAndSkipsWhatCannotBeLocated() throws Exception {
    // Hashtable.get returns null for an absent key such as missing, which is the locator's
    // not-found case.
    Hashtable entries = new Hashtable();
    entries.put( "first", new ResourceEntry( map( event( StartEvent.class, consumer( First.class ) ) ) ) );
    entries.put( "second", new ResourceEntry( map( event( StartEvent.class, consumer( Second.class ) ) ) ) );
    // A name that is found but has no URL; init must skip it too.
    entries.put( "no-url", new ResourceEntry( null ) );
    // Not well-formed XML. It is left out of the first init call and used alone to make init fail.
    entries.put( "broken", new ResourceEntry( fragment( "<map><event" ) ) );
    ResourceLocator locator = name -> (ResourceEntry)entries.get( name );

    // The order of the names decides consumer order, not the order of insertion into the
    // Hashtable. First comes from first, and Second from second is appended after it, while
    // missing and no-url are skipped.
    new EventBusInitHelper().init( new ArrayList(), Arrays.asList( "first", "missing", "no-url", "second" ), locator );
    assertEquals( Arrays.asList( First.class, Second.class ), EventMap.getInstance().getConsumers( StartEvent.class ) );

    InitManagerException ex = assertThrows( InitManagerException.class,
        () -> new EventBusInitHelper().init( new ArrayList(), Arrays.asList( "broken" ), locator ) );
    // The parser failure sits two causes deep. InitManagerException wraps an exception that itself
    // wraps the SelnoliaParserException.
    assertTrue( ex.getCause().getCause() instanceof SelnoliaParserException );
  }

  @Test
  public void mapLeavesOutConsumersThatCannotBeLoaded() throws Exception {
    // A consumer class that cannot be loaded is dropped, while the loadable consumers of the same
    // event are kept.
    load( event( MapEvent.class, "<consumer>no.such.Consumer</consumer>"+consumer( First.class ) )
        + event( EmptyEvent.class, "<consumer>no.such.Consumer</consumer>" ) );
    EventMap map = EventMap.getInstance();
    assertEquals( Arrays.asList( First.class ), map.getConsumers( MapEvent.class ) );
    // An event whose consumers all fail to load is still mapped, with an empty list. An event that
    // was never mapped gives null instead.
    assertEquals( new ArrayList(), map.getConsumers( EmptyEvent.class ) );
    assertNull( map.getConsumers( "never.mapped.Event" ) );
    // A fragment file that does not exist makes addToMap throw. A name the locator cannot find is
    // skipped instead.
    assertThrows( EventBusException.class, () -> map.addToMap( new File( folder.getRoot(), "none.xml" ).toURI().toURL() ) );
  }

  @Test
  public void fireRunsNewConsumersInMapOrderAndStopsAtAFailure() throws Exception {
    load( event( FireEvent.class, consumer( First.class )+consumer( Second.class ) )
        + event( ThrowEvent.class, consumer( First.class )+consumer( Thrower.class )+consumer( Second.class ) ) );
    EventBus bus = EventBus.getInstance();
    // Cleared after loading, so entries come only from the fires below.
    calls.clear();
    assertTrue( bus.fireEvent( new FireEvent() ) );
    assertTrue( bus.fireEvent( new FireEvent() ) );
    // Two fires with two consumers each give four calls: First, Second, First, Second.
    assertEquals( 4, calls.size() );
    assertEquals( Second.class, calls.get( 1 ).getClass() );
    assertEquals( First.class, calls.get( 2 ).getClass() );
    // Entries 0 and 2 are both First but are different objects, so each fire creates new consumer
    // instances.
    assertNotSame( calls.get( 0 ), calls.get( 2 ) );

    calls.clear();
    // An anonymous event class has no mapping, so the fire succeeds and runs no consumer.
    assertTrue( bus.fireEvent( new AbstractSelnoliaEvent( null ) { } ) );
    assertTrue( calls.isEmpty() );
    // First runs and Thrower's exception surfaces as EventBusException. Second is never reached,
    // which leaves exactly one call.
    assertThrows( EventBusException.class, () -> bus.fireEvent( new ThrowEvent() ) );
    assertEquals( 1, calls.size() );
  }

  @Test
  public void producerSeesConsumerVeto() throws Exception {
    // One consumer class vetoes both a plain event and a vetoable one.
    load( event( PlainVetoEvent.class, consumer( Vetoer.class ) )+event( VetoableEvent.class, consumer( Vetoer.class ) ) );
    AbstractSelnoliaEvent[] events = { new PlainVetoEvent(), new VetoableEvent() };
    for( int i = 0; i < events.length; i++ ) {
      assertFalse( events[i].isVetoed() );
      // The return value is not checked. Only the veto flag on the event object the producer holds
      // matters.
      EventBus.getInstance().fireEvent( events[i] );
      assertTrue( events[i].isVetoed() );
    }
  }

  @Test
  public void dumpListenersPrintsEventsWithTheirConsumers() throws Exception {
    load( event( DumpEvent.class, consumer( First.class )+consumer( Second.class ) ) );
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    EventMap.getInstance().dumpListeners( new PrintStream( out, true ) );
    // The map is shared, so the dump may also list other tests' events. Only the dashed frame and
    // this event's block are checked.
    String dashes = "---------------------------------------------------------\n";
    String dump = out.toString();
    assertTrue( dump.startsWith( dashes ) );
    assertTrue( dump.endsWith( "\n"+dashes ) );
    // Each event line starts with a plus sign and ends with a colon. Each consumer sits on its own
    // tab-indented plus line, in map order.
    assertTrue( dump.contains( "+"+DumpEvent.class.getName()+" :\n\t+"+First.class.getName()+"\n\t+"+Second.class.getName()+"\n" ) );
  }
}
