/*
 * Finds resources that match an Ant-style location. findResources splits the location into a fixed
 * root folder and a wildcard tail. It resolves the root through the held resource factory, or
 * through every class loader root for classpath*:, and compiles the tail with toRegex.
 * findMatchingResources then walks folders on disk or jar entries and adds each match to an
 * insertion-ordered set, which drops duplicates. A location without wildcards gives a single
 * lookup, or all same-named class path resources for classpath*:.
 */
package org.solridex.core.io.support;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.solridex.core.io.ResourceException;
import org.solridex.core.io.ResourceUtil;
import org.solridex.core.io.factory.ResourcePatternFactory;
import org.solridex.core.io.resource.FileSystemResource;
import org.solridex.core.io.resource.Resource;
import org.solridex.core.io.resource.UrlResource;

/**
 * Ant 风格路径的资源查找工厂
 * <pre>
 * ?       匹配一个字符
 * *       匹配一段路径内的任意字符
 * **      匹配任意层目录
 * {:a|b}  匹配其中一个选项，选项内可含 *
 * </pre>
 * classpath*: 前缀在类路径的每个根（目录与 jar）下查找，其余位置先由 getResource 解析根目录再查找
 */
public class AntPathResourcePatternFactory implements ResourcePatternFactory {

    /**
     * 默认类加载器的资源查找工厂
     */
    public static final AntPathResourcePatternFactory DEFAULT =
            new AntPathResourcePatternFactory(new DefaultResourceFactory());

    /**
     * 普通路径按文件系统解析的资源查找工厂
     */
    public static final AntPathResourcePatternFactory FILESYSTEM =
            new AntPathResourcePatternFactory(new FileSystemResourceFactory());

    /**
     * Resolves single locations and supplies the class loader; DEFAULT and FILESYSTEM differ only
     * in which factory they hold.
     */
    private final DefaultResourceFactory resourceFactory;

    private AntPathResourcePatternFactory(DefaultResourceFactory resourceFactory) {
        this.resourceFactory = resourceFactory;
    }

    /**
     * @param relativeClass 普通路径相对于该类解析，并使用该类的类加载器
     */
    public AntPathResourcePatternFactory(Class<?> relativeClass) {
        // relativeClass must not be null, because getClassLoader is called on it; a bootstrap
        // class yields a null loader here.
        this(new DefaultResourceFactory(relativeClass, relativeClass.getClassLoader()));
    }

    /**
     * @param classLoader 使用的类加载器
     */
    public AntPathResourcePatternFactory(ClassLoader classLoader) {
        this(new DefaultResourceFactory(null, classLoader));
    }

    @Override
    public Resource getResource(String location) {
        return resourceFactory.getResource(location);
    }

    @Override
    @Nullable
    public ClassLoader getClassLoader() {
        return resourceFactory.getClassLoader();
    }

    @Override
    public Resource[] findResources(String locationPattern) {
        Objects.requireNonNull(locationPattern, "Location pattern must not be null");
        boolean allClassPath = locationPattern.startsWith(CLASSPATH_ALL_URL_PREFIX);
        // classpath*: 之后的路径与类加载器一致，不带开头的 "/"，重复的 "/" 合并为一个
        String location = allClassPath
                ? locationPattern.substring(CLASSPATH_ALL_URL_PREFIX.length()).replaceFirst("^/+", "").replaceAll("/{2,}", "/")
                : locationPattern;
        int wildcardIndex = indexOfWildcard(location);
        // With no wildcard and no classpath*: prefix, the result is one resource even when it does
        // not exist, so callers must check exists().
        if (wildcardIndex == -1 && !allClassPath) {
            return new Resource[]{getResource(location)};
        }

        Set<Resource> result = new LinkedHashSet<>();
        // classpath*: without wildcards returns one UrlResource per class path root that holds the
        // name, for example the same file in several jars.
        if (wildcardIndex == -1) {
            getClassLoaderResources(location).forEach(url -> result.add(new UrlResource(url)));
            return result.toArray(new Resource[0]);
        }
        // 通配符之前的固定目录为根目录，其后为匹配模式；非 classpath*: 的位置保留 "file:" 等前缀
        int prefixEnd = allClassPath ? 0 : location.lastIndexOf(':', wildcardIndex) + 1;
        int rootEnd = Math.max(location.lastIndexOf('/', wildcardIndex) + 1, prefixEnd);
        String rootDir = location.substring(0, rootEnd);
        Pattern pattern = toRegex(location.substring(rootEnd));
        if (allClassPath) {
            // The root is looked up as a class loader resource name, so each folder or jar on the
            // class path that contains it is searched separately.
            for (URL rootUrl : getClassLoaderResources(rootDir)) {
                findMatchingResources(new UrlResource(rootUrl), pattern, result);
            }
        } else {
            // 只有单个根目录可能不存在；classpath*: 的根目录来自 getResources，必然存在
            Resource root = getResource(rootDir);
            if (root.exists()) {
                findMatchingResources(root, pattern, result);
            }
        }
        return result.toArray(new Resource[0]);
    }

    /**
     * 类路径上给定名称的全部资源
     */
    private List<URL> getClassLoaderResources(String path) {
        // When there is no class loader, the system class loader is searched instead.
        ClassLoader classLoader = getClassLoader();
        try {
            Enumeration<URL> urls = classLoader != null ? classLoader.getResources(path) : ClassLoader.getSystemResources(path);
            return Collections.list(urls);
        } catch (IOException e) {
            // IOException is rethrown unchecked as ResourceException.
            throw new ResourceException(e);
        }
    }

    /**
     * 在根目录（文件目录或 jar 内目录）下查找相对路径与模式匹配的文件
     */
    private static void findMatchingResources(Resource rootDir, Pattern pattern, Set<Resource> result) {
        URL rootUrl = rootDir.getURL();
        try {
            // Folders on disk are matched by each regular file's path relative to the root, with
            // separators turned into "/" so the same pattern works on Windows. Sorting makes the
            // order of results stable across file systems.
            if (ResourceUtil.isFileURL(rootUrl)) {
                Path root = rootDir.getFile().toPath();
                // Files.walk keeps directory handles open until the stream is closed, hence the
                // try-with-resources.
                try (Stream<Path> paths = Files.walk(root)) {
                    paths.filter(Files::isRegularFile)
                            .sorted()
                            .filter(path -> pattern.matcher(root.relativize(path).toString().replace(File.separatorChar, '/')).matches())
                            .forEach(path -> result.add(new FileSystemResource(path.toFile())));
                }
                return;
            }
            URLConnection con = rootUrl.openConnection();
            // A connection that is neither a file URL nor a jar adds nothing to the result.
            if (con instanceof JarURLConnection) {
                JarURLConnection jarCon = (JarURLConnection) con;
                // With caching off, getJarFile returns a file owned by this call, so closing it
                // below does not affect other users of the same jar.
                ResourceUtil.useCachesIfNecessary(jarCon);
                // The entry name is null when the URL points at the jar itself. A non-empty prefix
                // gets a trailing "/" so that "conf" does not match entries under "config/".
                String entryPrefix = jarCon.getEntryName() == null ? "" : jarCon.getEntryName();
                if (!entryPrefix.isEmpty() && !entryPrefix.endsWith("/")) {
                    entryPrefix += "/";
                }
                try (JarFile jarFile = jarCon.getJarFile()) {
                    // Every entry in the jar is checked. Folder entries are skipped, and only the
                    // part of the name after the prefix is matched.
                    for (JarEntry entry : Collections.list(jarFile.entries())) {
                        String entryName = entry.getName();
                        if (!entry.isDirectory() && entryName.startsWith(entryPrefix)
                                && pattern.matcher(entryName.substring(entryPrefix.length())).matches()) {
                            // The URL is rebuilt as jar:<jar file URL>!/<entry>, for example
                            // jar:file:/r/sample.jar!/conf/sub/b.xml.
                            result.add(new UrlResource(new URL(JAR_URL_PREFIX + jarCon.getJarFileURL() + JAR_URL_SEPARATOR + entryName)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new ResourceException(e);
        }
    }

    /**
     * Counts '{' as a wildcard so that an option group alone, as in "a.{:txt|xml}", also starts a
     * pattern search.
     */
    private static int indexOfWildcard(String location) {
        for (int i = 0; i < location.length(); i++) {
            char c = location.charAt(i);
            if (c == '*' || c == '?' || c == '{') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ant 模式转为正则：** 跨越目录，* 与 ? 不跨越 "/"，{:a|b} 为选项
     */
    private static Pattern toRegex(String antPattern) {
        StringBuilder regex = new StringBuilder();
        boolean inGroup = false;
        int i = 0;
        while (i < antPattern.length()) {
            char c = antPattern.charAt(i);
            if (antPattern.startsWith("**/", i)) {
                regex.append("(?:.*/)?");
                i += 3;
                continue;
            }
            // A "**" that is not followed by "/" matches anything, including "/".
            if (antPattern.startsWith("**", i)) {
                regex.append(".*");
                i += 2;
                continue;
            }
            // Only "{:" opens a group; a bare '{' falls through to the literal branch.
            if (antPattern.startsWith("{:", i)) {
                regex.append("(?:");
                inGroup = true;
                i += 2;
                continue;
            }
            if (c == '*') {
                regex.append("[^/]*");
            } else if (c == '?') {
                regex.append("[^/]");
            } else if (inGroup && c == '|') {
                regex.append('|');
            } else if (inGroup && c == '}') {
                regex.append(')');
                inGroup = false;
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
            i++;
        }
        // An unclosed "{:" group leaves an open parenthesis, so compile throws
        // PatternSyntaxException.
        return Pattern.compile(regex.toString());
    }
}
