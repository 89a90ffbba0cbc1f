/*
 * Static entry points that choose a resource pattern factory from the call's arguments and hand
 * the lookup to it. Calls without a loader or class use the shared default factory, and a file
 * system flag selects the shared file system factory. Factories built for a given class loader or
 * class are kept in two Caffeine caches, each bounded to 10000 entries and expiring 24 hours after
 * being written, so repeated lookups with the same key reuse one factory. Class and enum discovery
 * builds on pattern search under the "classpath*:" prefix.
 */
package org.solridex.core.io;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

import org.solridex.core.io.factory.ResourceFactory;
import org.solridex.core.io.factory.ResourcePatternFactory;
import org.solridex.core.io.resource.Resource;
import org.solridex.core.io.support.AntPathResourcePatternFactory;
import org.solridex.core.util.PathUtil;

public abstract class Resources implements ResourceStrings {
	
	/**
	 * <p>LoadingCache</p>
	 * key : ClassLoader, value : ResourcePatternFactory
	 */
	private static LoadingCache<ClassLoader, ResourcePatternFactory> classLoaderResourceFactoryCache =
			Caffeine.newBuilder()
					.maximumSize(10000L)
					.expireAfterWrite(24L, TimeUnit.HOURS)
					.build(classLoader -> _getResourcePatternFactory(null, classLoader, false));
	
	/**
	 * <p>LoadingCache</p>
	 * key : Class, value : ResourcePatternFactory
	 */
	private static LoadingCache<Class<?>, ResourcePatternFactory> relativeClassResourceFactoryCache =
			Caffeine.newBuilder()
					.maximumSize(10000L)
					.expireAfterWrite(24L, TimeUnit.HOURS)
					.build(relativeClass -> _getResourcePatternFactory(relativeClass, null, false));
	
	/**
	 * The single-location overloads differ only in which factory they pick; that factory decides
	 * how the location string is interpreted.
	 */
	public static Resource getResource(@NotNull String location) {
		return _getResourceFactory().getResource(location);
	}
	
	public static Resource getResource(@NotNull String location, boolean isFileSystem) {
		return _getResourceFactory(isFileSystem).getResource(location);
	}
	
	/**
	 * The loader is used as a cache key, and Caffeine rejects null keys, so a null loader throws
	 * NullPointerException instead of falling back to the default factory.
	 */
	public static Resource getResource(@NotNull String location, ClassLoader classLoader) {
		return _getResourceFactory(classLoader).getResource(location);
	}
	
	/**
	 * The same null rule applies to the class; a non-null class yields a factory bound to that
	 * class, cached per class.
	 */
	public static Resource getResource(@NotNull String location, Class<?> relativeClass) {
		return _getResourceFactory(relativeClass).getResource(location);
	}
	
	/**
	 * Finds all classpath resources below the given directory with one of the given file extensions
	 * (any extension if none is given).
	 *
	 * @param directory base directory
	 * @param fileExtensions accepted file extensions
	 *
	 * @return the matching resources
	 */
	public static Resource[] findResources(@NotNull String directory, String... fileExtensions) {
		String relativePath = "**/*.{:" + (fileExtensions.length == 0 ? "*" : String.join("|", fileExtensions))
				+ "}";
		// The search always goes through the "classpath*:" prefix, so a filesystem directory is
		// not searched here.
		// The trailing "/" keeps directory itself as the base, so "conf" and "conf/" both search below conf.
		String locationPattern = CLASSPATH_ALL_URL_PREFIX
				+ PathUtil.applyRelativePath(directory.endsWith("/") ? directory : directory + "/", relativePath);
		return findResources(locationPattern);
	}
	
	public static Resource[] findResources(@NotNull String locationPattern) {
		return _getResourcePatternFactory().findResources(locationPattern);
	}
	
	public static Resource[] findResources(@NotNull String locationPattern, ClassLoader classLoader) {
		return _getResourcePatternFactory(classLoader).findResources(locationPattern);
	}
	
	/**
	 * With the interface's default implementation, resources that do not exist are dropped before
	 * their URLs are taken.
	 */
	public static URL[] findURLs(@NotNull String locationPattern) {
		return _getResourcePatternFactory().findURLs(locationPattern);
	}
	
	public static Class<?>[] findClasses(@NotNull String packageName) {
		return _getResourcePatternFactory().findClasses(packageName);
	}
	
	public static Class<?>[] findClasses(@NotNull String packageName, ClassLoader classLoader) {
		return _getResourcePatternFactory(classLoader).findClasses(packageName);
	}
	
	@SuppressWarnings("unchecked")
	public static Class<? extends Enum<?>>[] findEnumClasses(@NotNull String packageName) {
		// findClasses already skips classes that fail to load or link, so this step only keeps
		// enum types; the unchecked warning comes from collecting into a raw Class array.
		return Arrays.stream(findClasses(packageName))
				.filter(Class::isEnum)
				.toArray(Class[]::new);
	}
	
	@SuppressWarnings("unchecked")
	public static Class<? extends Enum<?>>[] findEnumClasses(@NotNull String packageName, ClassLoader classLoader) {
		return Arrays.stream(findClasses(packageName, classLoader))
				.filter(Class::isEnum)
				.toArray(Class[]::new);
	}
	
	private static ResourceFactory _getResourceFactory() {
		return _getResourcePatternFactory();
	}
	
	private static ResourceFactory _getResourceFactory(Class<?> relativeClass) {
		return _getResourcePatternFactory(relativeClass);
	}
	
	private static ResourceFactory _getResourceFactory(ClassLoader cl) {
		return _getResourcePatternFactory(cl);
	}
	
	private static ResourceFactory _getResourceFactory(boolean isFileSystem) {
		return _getResourcePatternFactory(isFileSystem);
	}
	
	/**
	 * The default and file system factories are shared constants, so only the class and loader
	 * variants go through the caches.
	 */
	private static ResourcePatternFactory _getResourcePatternFactory() {
		return _getResourcePatternFactory(null, null, false);
	}
	
	/**
	 * Returns the factory for the given class, cached per class.
	 */
	private static ResourcePatternFactory _getResourcePatternFactory(Class<?> relativeClass) {
		return relativeClassResourceFactoryCache.get(relativeClass);
	}
	
	/**
	 * Returns the factory for the given class loader, cached per class loader.
	 */
	private static ResourcePatternFactory _getResourcePatternFactory(ClassLoader cl) {
		return classLoaderResourceFactoryCache.get(cl);
	}
	
	private static ResourcePatternFactory _getResourcePatternFactory(boolean isFileSystem) {
		return _getResourcePatternFactory(null, null, isFileSystem);
	}
	
	@Nonnull
	private static ResourcePatternFactory _getResourcePatternFactory(Class<?> relativeClass, ClassLoader cl, boolean isFileSystem) {
		// Precedence is file system flag, then class, then loader; for example a class plus a
		// loader yields a class-bound factory. The caches call this with exactly one of class or
		// loader set, so each cached value is a new factory for that key.
		ResourcePatternFactory factory;
		if (isFileSystem) {
			factory = AntPathResourcePatternFactory.FILESYSTEM;
		} else if (relativeClass != null) {
			factory = new AntPathResourcePatternFactory(relativeClass);
		} else if (cl != null) {
			factory = new AntPathResourcePatternFactory(cl);
		} else {
			factory = AntPathResourcePatternFactory.DEFAULT;
		}
		return factory;
	}
}
