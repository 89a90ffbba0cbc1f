package org.solridex.core.util;

import java.lang.reflect.InvocationTargetException;
import java.net.URLClassLoader;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.solridex.core.InternalException;

/**
 * 反射 Class 工具类
 */
public abstract class ClassUtil {
    /**
     * 根据参数进行对象初始化
     */
    public static <T> T newInstance(final Class<T> clazz, final Object... params) {
        try {
            // Checked reflection failures become the unchecked InternalException, with the class
            // in its message.
            return jodd.util.ClassUtil.newInstance(clazz, params);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new InternalException(clazz + " cannot be instantiated");
        }
    }

    /**
     * Instantiates a class.
     */
    public static <T> T newInstance(final Class<T> clazz) {
        try {
            return jodd.util.ClassUtil.newInstance(clazz);
        } catch (IllegalAccessException e) {
            throw new InternalException(clazz + " cannot be instantiated");
        } catch (InstantiationException e) {
            throw new InternalException(clazz + " cannot be instantiated");
        }
    }

    /**
     * Loads a class with given class name.
     */
    public static @NotNull
    Class<?> load(@NotNull final String className, @Nullable final ClassLoader classLoader) throws ClassNotFoundException {
        // Given a loader, the class is loaded without running its static initializers.
        return load(className, false, classLoader);
    }

    /**
     * Loads a class with optional initialization.
     */
    public static @NotNull
    Class<?> load(@NotNull final String className, final boolean initialize, @Nullable final ClassLoader classLoader) throws ClassNotFoundException {
        // With a null loader, Class.forName(String) uses the loader of ClassUtil and always
        // initializes, so initialize is ignored.
        return classLoader == null ? Class.forName(className) : Class.forName(className, initialize, classLoader);
    }

    /**
     * Loads a class with given class name if present.
     */
    public static Optional<Class<?>> loadIfPresent(@Nullable final String className) {
        if (className == null) {
            return Optional.empty();
        }

        try {
            // Class.forName initializes the class, so a failing static initializer arrives as a
            // LinkageError and also yields empty.
            return Optional.of(Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            return Optional.empty();
        }
    }


    /**
     * Returns the default classloader.
     */
    public static @Nullable
    ClassLoader getDefaultClassLoader() {
        // Lookup order is thread context loader, then this class's loader, then the system loader;
        // null only if all three fail.
        ClassLoader cl = null;
        try {
            cl = Thread.currentThread().getContextClassLoader();
        } catch (Throwable ex) {
            // Cannot access thread context ClassLoader - falling back below
        }
        if (cl == null) {
            // No thread context class loader -> use class loader of this class.
            cl = ClassUtil.class.getClassLoader();
            if (cl == null) {
                // getClassLoader() returning null indicates the bootstrap ClassLoader
                try {
                    cl = ClassLoader.getSystemClassLoader();
                } catch (Throwable ex) {
                    // Cannot access system classloader - the caller may get null
                }
            }
        }
        return cl;
    }

    public void close(URLClassLoader classLoader) {
        try {
            // Any failure while closing is swallowed.
            classLoader.close();
        } catch (Exception e) {
            // ** ignore **
        }
    }
}
