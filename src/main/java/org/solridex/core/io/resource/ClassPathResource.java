/*
 * A resource found by name through a class loader, or through the system class loader when no
 * loader is available. Existence and the URL both come from resolveURL, so a subclass that
 * overrides it changes both, while reading uses the loader's stream lookup directly.
 */
package org.solridex.core.io.resource;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.solridex.core.io.ResourceException;
import org.solridex.core.util.ClassUtil;
import org.solridex.core.util.PathUtil;

public class ClassPathResource extends AbstractResource {
	
	private final String path;
	
	private final ClassLoader classLoader;
	
	public ClassPathResource(String path) {
		this(path, null);
	}
	
	public ClassPathResource(String path, ClassLoader classLoader) {
		Objects.requireNonNull(path, "path must not be null");
		// The default loader may itself be null, which is why each lookup below falls back to the
		// system class loader.
		this.classLoader = classLoader != null ? classLoader : ClassUtil.getDefaultClassLoader();
		// Loader lookups take names without a leading slash, so "/conf/a.yml" is stored as
		// "conf/a.yml".
		this.path = path.startsWith("/") ? path.substring(1) : path;
	}

	@Override
	public boolean exists() {
		// Checks by resolving the URL only; no stream is opened.
		return resolveURL() != null;
	}
	
	@Override
	public @Nonnull InputStream getInputStream() {
		InputStream is;
		if (classLoader != null) {
			// 区别于ClassLoader.getResource(String):URL
			// 此方法的InputStream形式
			is = classLoader.getResourceAsStream(this.path);
		} else {
			is = ClassLoader.getSystemResourceAsStream(this.path);
		}
		if (is == null) {
			throw new ResourceException(new FileNotFoundException(
					getDescription() + " cannot be opened because it does not exist"));
		}
		return is;
	}
	
	@Override
	public @Nonnull URL getURL() {
		URL url = resolveURL();
		if (url == null) {
			throw new ResourceException(new FileNotFoundException(
					getDescription() + " cannot be resolved to URL because it does not exist"));
		}
		return url;
	}
	
	/**
	 * @return 当前类路径解析的URL
	 */
	protected URL resolveURL() {
		if (classLoader != null) {
			return classLoader.getResource(path);
		}
		return ClassLoader.getSystemResource(path);
	}
	
	@Override
	public @Nonnull Resource createRelative(String relativePath) {
		String pathToUse = PathUtil.applyRelativePath(path, relativePath);
		// The derived resource keeps the same loader.
		return new ClassPathResource(pathToUse, classLoader);
	}
	
	@Override
	public String toString() {
		return "classpath resource [" + path + "]";
	}

}
