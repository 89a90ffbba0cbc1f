/*
 * Shortens fully qualified class names for fixed-width log output by cutting every package segment
 * to its first letter, so com.abc.aaa.DsAppInfo becomes c.a.a.DsAppInfo. Every public overload
 * ends in compressFullTypeName(String, int). That method reads from a Caffeine cache whose loader
 * is _compressFullTypeName; the cache holds at most 10,000 entries and drops each one seven days
 * after it is written. The width limit is applied afterwards to the cached value by trimming
 * leading package letters, so one cache entry serves every width.
 */
package org.solridex.core.util;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Class Name 工具类
 */
public final class ClassNameUtil {
    /**
     * 默认输出长度
     */
    private static final int DEFAULT_WIDTH = 40;
    /**
     * Class type => In Compression name
     */
    private static LoadingCache<String, String> typeNameCache = Caffeine.newBuilder().maximumSize(10_000).expireAfterWrite(7L, TimeUnit.DAYS).build(ClassNameUtil::_compressFullTypeName);

    /**
     * 压缩类型名称,将包路径压缩,如com.abc.aaa.DsAppInfo ==> c.a.a.DsAppInfo
     *
     * @param type 类型
     * @return 返回压缩的名称
     */
    public static @Nonnull
    String compressFullTypeName(Class<?> type) {
        return compressFullTypeName(type, DEFAULT_WIDTH);
    }

    /**
     * 压缩类型名称,将包路径压缩,如com.abc.aaa.DsAppInfo ==> c.a.a.DsAppInfo
     *
     * @param type  类型
     * @param width 宽度
     * @return 返回压缩的名称
     */
    public static @Nonnull
    String compressFullTypeName(Class<?> type, int width) {
        if (type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }
        // Class.getName gives the binary name, so a nested class such as a.b.Outer$Inner keeps its
        // $ form and compresses to a.b.Outer$Inner.
        return compressFullTypeName(type.getName(), width);
    }

    /**
     * @param fullTypeName 全路径的类名
     * @return 返回压缩类名称
     */
    public static @Nonnull
    String compressFullTypeName(String fullTypeName) {
        return compressFullTypeName(fullTypeName, DEFAULT_WIDTH);
    }


    /**
     * 为了压缩包名长度,保持日志的宽度
     *
     * @param fullTypeName 类路径
     * @param width        类型宽度
     * @return 返回压缩类名称
     */
    public static @Nonnull
    String compressFullTypeName(String fullTypeName, int width) {
        if (fullTypeName == null) {
            throw new IllegalArgumentException("fullTypeName cannot be null");
        }
        // This check runs before either branch, so a name ending in a dot is rejected even when
        // the width is tiny.
        if (fullTypeName.endsWith(".")) {
            throw new IllegalArgumentException("fullTypeName is error pattern with a dot ending");
        }

        // 如果宽度实在过窄，那么只保留简单类名
        if (width <= 2) {
            // With a width of 2 or less only the simple name is returned, e.g. com.abc.Foo gives
            // Foo, even though that can be longer than the width. A name with no dot comes back
            // unchanged.
            int index = fullTypeName.lastIndexOf(".");

            if (index > -1) {
                return fullTypeName.substring(index + 1);
            } else {
                return fullTypeName;
            }

        } else {
            // The cache loads on a miss. Example with width 12: c.a.a.DsAppInfo (15 chars) loses
            // "c." to give a.a.DsAppInfo (13), then loses "a." to give a.DsAppInfo (11), and stops
            // because 11 fits. The loop also stops once no dot is left, so the simple class name
            // itself is never cut.
            String compressedName = typeNameCache.get(fullTypeName);
            if (compressedName == null) {
                throw new IllegalArgumentException("compressedName cannot be null");
            }
            // 大于设定宽度时，不断去除最前面的包名缩写
            while (compressedName.length() > width && compressedName.contains(".")) {
                // 除去首字母及其后的.
                compressedName = compressedName.substring(2);
            }

            return compressedName;
        }


    }

    /**
     * 压缩类路径,如:com.abc.aaa.DsAppInfo ==> c.a.a.DsAppInfo
     *
     * @param fullTypeName 类名
     * @return 返回字符串
     */
    private static @Nonnull
    String _compressFullTypeName(@Nonnull String fullTypeName) {
        // Splits on each dot. Every segment except the last contributes only its first character
        // followed by a dot.
        String[] segments = jodd.util.StringUtil.split(fullTypeName, ".");

        int total = segments.length;
        StringBuilder compressedName = new StringBuilder();
        for (int i = 0; i < total; i++) {
            String segment = segments[i];

            // 判断是否已经到结尾了,即最后一个内容不含有.
            if (i < total - 1) {

                // An empty segment, as between two adjacent dots, adds no letter but still keeps
                // its dot.
                if (segment != null && segment.length() > 0) {
                    compressedName.append(segment.charAt(0));
                }

                // 在一级包名后面添加一个切割符
                compressedName.append(".");
            } else {
                // The last segment is the class name and is appended whole.
                compressedName.append(segment);
            }

        }

        return compressedName.toString();

    }

    /**
     * Throwing here stops instantiation even through reflection.
     */
    private ClassNameUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
