package org.solridex.core.io.support;

import java.net.MalformedURLException;
import java.util.Objects;

import javax.annotation.Nullable;

import org.solridex.core.io.ResourceStrings;
import org.solridex.core.io.factory.ResourceFactory;
import org.solridex.core.io.resource.ClassPathResource;
import org.solridex.core.io.resource.ClassRelativeResource;
import org.solridex.core.io.resource.Resource;
import org.solridex.core.io.resource.UrlResource;
import org.solridex.core.util.ClassUtil;

/**
 * 默认资源工厂
 *
 */
public class DefaultResourceFactory implements ResourceFactory {

    @Nullable
    private final ClassLoader classLoader;

    @Nullable
    private final Class<?> relativeClass;

    /**
     * Create a new DefaultResourceFactory using the default {@link ClassLoader}
     * and no relative class.
     *
     * @see #getResource
     * @see ClassPathResource
     * @see UrlResource
     */
    DefaultResourceFactory() {
        // Both null means the default class loader and plain class path lookup.
        this(null, null);
    }

    /**
     * Create a new DefaultResourceFactory for the given relative class and {@link ClassLoader}.
     *
     * @param relativeClass the class to resolve paths relative to (can be {@code null})
     * @param classLoader   the ClassLoader to use for loading
     *                      (can be {@code null}) to automatically determine the present ClassLoader
     * @see ClassPathResource
     * @see UrlResource
     */
    public DefaultResourceFactory(@Nullable Class<?> relativeClass, ClassLoader classLoader) {
        this.relativeClass = relativeClass;
        // A null loader is replaced here by ClassUtil.getDefaultClassLoader(), so the value is
        // fixed at construction.
        this.classLoader = classLoader == null ? ClassUtil.getDefaultClassLoader() : classLoader;
    }

    /**
     * 依次按 "/" 开头路径、classpath: 前缀、url 的顺序解析路径，其余按资源路径处理
     *
     * @param location the resource location
     * @return 资源
     */
    @Override
    public Resource getResource(String location) {
        Objects.requireNonNull(location, "Location must not be null");

        // Checked first so a leading "/" never reaches URL parsing; subclasses decide what such a
        // path means.
        if (location.startsWith("/")) {
            return getResourceByPath(location);
        } else if (location.startsWith(ResourceStrings.CLASSPATH_URL_PREFIX)) {
            // Only the prefix is stripped, e.g. "classpath:a/b.xml" becomes "a/b.xml";
            // relativeClass is ignored for this form.
            return new ClassPathResource(location.substring(ResourceStrings.CLASSPATH_URL_PREFIX.length()), classLoader);
        } else if (location.contains(":")) {
            try {
                // Try to parse the location as a URL...
                return new UrlResource(location);
            } catch (MalformedURLException ex) {
                // No URL -> resolve as resource path.
                return getResourceByPath(location);
            }
        } else {
            // No URL -> resolve as resource path.
            return getResourceByPath(location);
        }
    }

    /**
     * Return the ClassLoader that this DefaultResourceFactory uses.
     */
    @Override
    @Nullable
    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    /**
     * Return a Resource handle for the resource at the given path.
     * <p>The default implementation resolves the path relative to the relative class if one is set,
     * otherwise as a class path location. Can be overridden.
     *
     * @param path the path to the resource
     * @return the corresponding Resource handle
     * @see ClassPathResource
     * @see ClassRelativeResource
     */
    protected Resource getResourceByPath(String path) {
        // When a relative class is set it takes precedence and the class loader is not used for
        // path lookups.
        if (this.relativeClass == null) {
            return new ClassPathResource(path, this.classLoader);
        }
        return new ClassRelativeResource(path, this.relativeClass);
    }
}
