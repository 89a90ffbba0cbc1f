package org.solridex.core.io.factory;

import java.net.URL;
import java.util.Objects;
import java.util.stream.Stream;

import javax.validation.constraints.NotNull;

import org.solridex.core.io.ResourceStrings;
import org.solridex.core.io.resource.Resource;
import org.solridex.core.util.ClassUtil;
import org.solridex.core.util.PathUtil;

public interface ResourcePatternFactory extends ResourceFactory, ResourceStrings {
	
	/**
	 * Finds all resources matching the given location pattern.
	 *
	 * @param locationPattern location pattern
	 *
	 * @return the matching resources
	 */
	Resource[] findResources(@NotNull String locationPattern);
	
	/**
	 * Returns the URLs of all existing resources matching the given location pattern.
	 *
	 * @param locationPattern location pattern
	 *
	 * @return the matching URLs
	 */
	default URL[] findURLs(@NotNull String locationPattern) {
		// Missing matches are dropped before getURL, because getURL throws ResourceException for a
		// missing resource.
		return Stream.of(this.findResources(locationPattern))
				.filter(Resource::exists)
				.map(Resource::getURL)
				.toArray(URL[]::new);
	}
	
	default Class<?>[] findClasses(@NotNull String packageName) {
		// com.xxx.xx -> com/xxx/xx
		String packagePath = packageName.replace(".", "/");
		// The trailing "/" keeps the package as a directory when the relative pattern is applied.
		String locationPattern = PathUtil.applyRelativePath(packagePath + "/", "**/*.class");
		Resource[] resources = findResources(CLASSPATH_ALL_URL_PREFIX + locationPattern);
		
		return Stream.of(resources)
				.filter(Resource::exists)
				.map(resource -> resource.getURL().toString())
				.filter(url -> url.contains(packagePath))
				.map(url -> {
					// url -> com/xxx/xx/xx
					String classPath = url.substring(url.indexOf(packagePath, url.lastIndexOf(JAR_URL_SEPARATOR) + 1), url.lastIndexOf("."));
					// com/xxx/xx/xx -> com.xxx.xx.xx
					String className = classPath.replace("/", ".");
					try {
						Class<?> clazz = ClassUtil.load(className, this.getClassLoader());
						// classes that fail to link are skipped
						clazz.getConstructors();
						return clazz;
					} catch (ClassNotFoundException | LinkageError ignored) {
						// Null marks a skipped class and is removed by the nonNull filter.
						return null;
					}
				})
				.filter(Objects::nonNull)
				.toArray(Class[]::new);
	}
	
}
