package com.selnolia.api.resourceLocator;

import java.net.URL;

/**
 * One located resource; its URL may be null.
 */
public class ResourceEntry {

	private URL url;

	/**
	 * No check here: a null url is kept and returned as it is.
	 */
	public ResourceEntry( URL url ) {
		this.url = url;
	}

	public URL getUrl() {
		return this.url;
	}
}
