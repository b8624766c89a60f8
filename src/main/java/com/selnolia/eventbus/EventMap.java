/*
 * Keeps one shared table from event class name to a list of consumer Class objects, filled from
 * XML maps and read by EventBus at dispatch. addToMap parses a map, loads each consumer class
 * right away and appends to any list already held for that event, so several maps can add to one
 * event. Lookups by name, Class or event all key on the exact class name and hand back the stored
 * list itself, or null if the event never appeared.
 */
package com.selnolia.eventbus;

import com.selnolia.api.eventbus.SelnoliaEvent;
import com.selnolia.api.eventbus.EventBusException;
import com.selnolia.api.xml.SelnoliaParserException;
import com.selnolia.api.xml.XMLParser;
import com.selnolia.api.xml.XMLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EventMap holds Event-to-Listeners (consumers) 
 * lists, and provides access to them.
 */

public class EventMap {

  private static Logger log = LogManager.getLogger( EventMap.class );

  /**
   * Keys are event class names; values are ArrayLists of Class objects, and a non-null list is
   * always stored.
   */
  private Hashtable listeners = new Hashtable();

  private static EventMap theEventMap;

  private EventMap() { }

  public static synchronized EventMap getInstance() {
    if (theEventMap == null) {
      theEventMap = new EventMap();
    }
    return theEventMap;
  }

  public void addToMap( URL mapURL ) throws EventBusException {
    if( log.isDebugEnabled() ) {
    	log.debug("Adding events to map from ["+mapURL+"]");
    }
    InputStream stream = null;
    try {
      stream = mapURL.openStream();
    } catch (IOException e) {
      log.error("Error ["+e.getMessage()+"] opening the map ["+mapURL+"]");
      e.printStackTrace();
      throw new EventBusException( e );
    }
    try {
      XMLParser parser = new XMLParser();
      Document doc = parser.parse(stream);
      // Every event element in the document is taken, at any depth, in document order.
      NodeList eventsList = doc.getElementsByTagName("event");
      if( log.isDebugEnabled() ) {
    	  log.debug("eventsList:"+eventsList);
      }
      int l = eventsList.getLength();
      if( log.isDebugEnabled() ) {
    	  log.debug("Number of events in the map="+l);
      }
      for (int i = 0; i < l; i++) {
        Node eventNode = eventsList.item(i);
        NamedNodeMap nodeMap = eventNode.getAttributes();
        // The class attribute is the lookup key, so it must equal what getClass().getName()
        // returns for the event.
        String eventName = XMLUtils.getElementText(nodeMap.getNamedItem("class"));
	if( log.isDebugEnabled() ) {
        	log.debug("\tevent name:"+eventName);
	}
		Node child = eventNode.getFirstChild();
		List consumers = new ArrayList();
		while( child != null ) {
          // Only the first consumers-list child is read; the break below skips any later ones.
          if( child.getNodeName().equals("consumers-list")) {
            List consumersList = XMLUtils.getDirectChildElementsByTagName((Element)child, "consumer");
            int cl =consumersList.size();
			if( log.isDebugEnabled() ) {
				log.debug("\t\tnumber of consumers:"+cl);
			}
            for( int j=0; j<cl; j++) {
              String consumerName = XMLUtils.getElementText( (Node)consumersList.get(j));
			  if( log.isDebugEnabled() ) {
				log.debug("\t\t\tconsumer:"+consumerName);
			  }
              // A class that fails to load, for any Throwable including static initializer errors,
              // is logged and left out while the other consumers still register.
              try {
                Class eventConsumerClass = Class.forName( consumerName );
                consumers.add( eventConsumerClass );
              }
			  catch( Throwable t ) {
				 log.error("Can't load class for [" + consumerName + "]");
          	     t.printStackTrace();
  			  } //end try
            } // end for
            break;
          } // end if
		  child = child.getNextSibling();
        } // end while
		// An event with no consumers-list still gets an empty list, so firing it succeeds with
		// nothing run. When two maps list the same consumer, for example X,Y and then Y, the list
		// becomes X,Y,Y and Y handles each event twice.
		List masterList = (List)listeners.get(eventName);
		if( masterList == null ) {
			// No List registered yet for this Event
			listeners.put( eventName, consumers );
		} else {
			// Adding consumers to the existing List
			// This may generate duplicates
			masterList.addAll( consumers );
		}
      } // end for
    } catch ( SelnoliaParserException parserEx ) {
      log.error("Error ["+parserEx.getMessage()+"] parsing EventBus Map ["+mapURL+"]");
      parserEx.printStackTrace();
      throw new EventBusException( parserEx );
    }  catch( Exception ex ) {
      // Events merged before the failure stay in the table; only the rest of this map is lost.
      log.error("Error ["+ex.getMessage()+"] initializing EventBus from ["+mapURL+"]");
      ex.printStackTrace();
      throw new EventBusException( ex );
    }
  }

  public List getConsumers(String eventClassName) {
    return  (List)listeners.get( eventClassName );  
  }

  public List getConsumers( Class eventClass ) {
    return getConsumers( eventClass.getName() );
  }

  public List getConsumers( SelnoliaEvent event ) {
    return getConsumers( event.getClass() );
  }

  /**
   * Prints each event name and its consumer class names between separator lines, in Hashtable key
   * order, which is unspecified; errors are swallowed rather than thrown.
   */
  public void dumpListeners(PrintStream stream) {
	  try {
    	    stream.println(
	"---------------------------------------------------------");
		Set keySet = listeners.keySet();
		Iterator events = keySet.iterator();
		while( events.hasNext() ) {
			String event = (String)events.next();
			stream.println("+"+event+" :");
    		List consumers = getConsumers( event );
    		if( consumers == null ) { 
      			continue;
    		}
    		try {
			  Iterator it = consumers.iterator();
			  while( it.hasNext() ) {
				// Consumers are stored as Class objects
				Class eventConsumerClass = (Class) it.next();
				stream.println("\t+"+eventConsumerClass.getName());
			  } //end while
    		} 
			catch( Exception ex ) {  
	    		if( log.isDebugEnabled() ) {
				log.debug( ex, ex );
 	    		}
    		} 
		}
    	  stream.println(
	"---------------------------------------------------------");
	  }
	  catch( Exception ex ) {
		ex.printStackTrace();
	  }
  }

  public static void main( String[] args ) {
  }
}
