/*
 * Loads the event map at startup: each config fragment name is resolved through the resource
 * locator to a URL, and the XML at that URL is merged into the shared EventMap in list order.
 * Names that cannot be resolved are logged and skipped. A failure inside a map stops the loop and
 * is rethrown as InitManagerException.
 */
package com.selnolia.eventbus;

import com.selnolia.api.eventbus.EventBusException;
import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EventBusInitHelper implements Initable {

  private static final Logger log = LogManager.getLogger( EventBusInitHelper.class );

  public void init( List initParams, List configFragments, ResourceLocator resourceLocator ) throws InitManagerException {
	log.info("Initializing EventBus");
	log.info("  initParams="+initParams);
	log.info("  configFragments="+configFragments);
	log.info("  resourceLocator="+resourceLocator);
	try {
      // configFragments must be non-null and hold Strings; initParams is only logged.
      Iterator it = configFragments.iterator(); 
	  log.info("ConfigFragments:");
	  EventMap eventMap = EventMap.getInstance();
      while( it.hasNext()) {
        String s = (String)it.next();
		log.info("  Fragment="+s);
        ResourceEntry re = resourceLocator.getResourceEntry( s );
        if ( re != null ) {
          URL url = re.getUrl();
		  log.info("  URL for the fragment["+s+"] is ["+url+"]");
           if ( url != null ) {
              eventMap.addToMap( url );
           } else {
             log.error("Can't get the URL for the resource["+s+"]");
           }
        } else {
          log.error("Can't locate the resource["+s+"]");
        }
      }
      } catch( EventBusException ebEx ) {
        // Maps merged before the failing one stay registered.
        throw new InitManagerException( ebEx );
      }
  }
}
