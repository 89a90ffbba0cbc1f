/*
 * A resource looked up through a class rather than a loader, so by Class.getResource rules a path
 * without a leading slash resolves against the class's package, and one with a slash resolves from
 * the classpath root.
 */
package org.solridex.core.io.resource;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.Nonnull;

import org.solridex.core.io.ResourceException;
import org.solridex.core.util.PathUtil;

public class ClassRelativeResource extends ClassPathResource {
	
	private final String path;
	
	private final Class<?> clazz;
	
	public ClassRelativeResource(String path, Class<?> clazz) {
		// The parent also receives the path, but its URL and stream lookups run through resolveURL
		// and getInputStream, both overridden here, so inherited exists and getURL use the class
		// too.
		super(path);
		this.path = path;
		this.clazz = (clazz != null ? clazz : Resource.class);
	}
	
	@Override
	public @Nonnull InputStream getInputStream() {
		InputStream is = this.clazz.getResourceAsStream(this.path);
		if (is == null) {
			throw new ResourceException(new FileNotFoundException(
					getDescription() + " cannot be opened because it does not exist"));
		}
		return is;
	}
	
	@Override
	protected URL resolveURL() {
		return this.clazz.getResource(this.path);
	}
	
	@Override
	public @Nonnull Resource createRelative(String relativePath) {
		String pathToUse = PathUtil.applyRelativePath(this.path, relativePath);
		return new ClassRelativeResource(pathToUse, this.clazz);
	}
	
	@Override
	public String toString() {
		String pathToUse;
		if (this.path.startsWith("/")) {
			pathToUse = this.path;
		}
		else {
			pathToUse = PathUtil.applyRelativePath(PathUtil.classPackageAsDirectory(this.clazz), this.path);
		}
		return "classpath resource [" + pathToUse + "]";
	}
}
