/*
 * String helpers for "/"-separated paths: resolving a path beside another, normalizing "." and
 * ".." segments, and turning a class's package into a folder prefix. All of them work on strings
 * only and never touch the file system.
 */
package org.solridex.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径工具类，路径统一使用 "/" 分隔
 */
public abstract class PathUtil {

    private static final String FOLDER_SEPARATOR = "/";

    /**
     * 以 path 所在的目录（最后一个 "/" 之前的部分）解析相对路径，
     * 如 conf/a.xml + b.xml ==> conf/b.xml
     *
     * @param path         基准路径
     * @param relativePath 相对路径
     * @return 完整路径
     */
    public static String applyRelativePath(String path, String relativePath) {
        // Example: for path "conf/a.xml" and relativePath "b.xml", the last "/" is at 4, giving
        // "conf" + "/" + "b.xml". A path with no "/" has no folder, so relativePath is returned
        // unchanged.
        int separatorIndex = path.lastIndexOf(FOLDER_SEPARATOR);
        if (separatorIndex == -1) {
            return relativePath;
        }
        String newPath = path.substring(0, separatorIndex);
        if (!relativePath.startsWith(FOLDER_SEPARATOR)) {
            newPath += FOLDER_SEPARATOR;
        }
        return newPath + relativePath;
    }

    /**
     * 规范化路径："\" 换为 "/"，去掉 "." 段，".." 抵消其前一段；保留 file: 等前缀和开头的 "/"
     *
     * @param path 原路径
     * @return 规范化后的路径
     */
    public static String cleanPath(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        String pathToUse = path.replace('\\', '/');

        // 前缀如 "file:"，冒号前不含 "/"
        String prefix = "";
        // Example: "file:/a/./b/../c" gets the prefix "file:" and then "/". Its segments a, ., b,
        // .., c reduce to a and c, giving "file:/a/c". A colon that comes after a "/", as in
        // "a/b:c", is not treated as a prefix.
        int prefixIndex = pathToUse.indexOf(':');
        if (prefixIndex != -1 && !pathToUse.substring(0, prefixIndex).contains(FOLDER_SEPARATOR)) {
            prefix = pathToUse.substring(0, prefixIndex + 1);
            pathToUse = pathToUse.substring(prefixIndex + 1);
        }
        if (pathToUse.startsWith(FOLDER_SEPARATOR)) {
            prefix += FOLDER_SEPARATOR;
            pathToUse = pathToUse.substring(1);
        }

        List<String> elements = new ArrayList<>();
        // Limit -1 keeps empty segments, so "a/b/" keeps its trailing "/" and "a//b" keeps its
        // double slash.
        for (String element : pathToUse.split(FOLDER_SEPARATOR, -1)) {
            if (".".equals(element)) {
                continue;
            }
            int last = elements.size() - 1;
            // A ".." with nothing before it, or right after another "..", is kept, so "../../a"
            // stays unchanged.
            if ("..".equals(element) && last >= 0 && !"..".equals(elements.get(last))) {
                elements.remove(last);
            } else {
                elements.add(element);
            }
        }
        return prefix + String.join(FOLDER_SEPARATOR, elements);
    }

    /**
     * 类所在的包转为目录，如 org.solridex.core.util.PathUtil ==> org/solridex/core/util/
     *
     * @param clazz 类
     * @return 以 "/" 结尾的包目录，默认包为空串
     */
    public static String classPackageAsDirectory(Class<?> clazz) {
        String packageName = clazz.getPackageName();
        // The default package yields "" so that callers can prepend the result without checking.
        return packageName.isEmpty() ? "" : packageName.replace('.', '/') + FOLDER_SEPARATOR;
    }
}
