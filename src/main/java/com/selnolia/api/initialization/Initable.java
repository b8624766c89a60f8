package com.selnolia.api.initialization;

import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

/**
 * A part that the framework's init manager starts, handing it its parameters, its config
 * fragment names and the ResourceLocator that resolves them.
 */
public interface Initable {
	/**
	 * The lists are raw, so element types are not checked, and the only checked failure allowed is
	 * InitManagerException.
	 */
	public void init( List initParams, List configFragments, ResourceLocator resourceLocator ) throws InitManagerException;
}
