package org.solridex.core.io.factory;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.solridex.core.io.resource.Resource;

public interface ResourceFactory {
	
	/**
	 * Returns the resource handle for the given location.
	 *
	 * @param location resource location
	 *
	 * @return the resource handle
	 */
	Resource getResource(@NotNull String location);
	
	/**
	 * May be null; findClasses passes the value straight to ClassUtil.load.
	 */
	@Nullable
	ClassLoader getClassLoader();
}
