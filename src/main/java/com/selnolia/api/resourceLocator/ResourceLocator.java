package com.selnolia.api.resourceLocator;

/**
 * Resolves a resource name; returns null when the name cannot be located.
 */
public interface ResourceLocator {
	/**
	 * What a name means is left to the implementation; the example treats it as a file path.
	 */
	public ResourceEntry getResourceEntry( String name );
}
