/*
 * Tests single-resource lookup, Ant-style pattern search and class scanning across class path
 * folders, temporary folders on disk and a jar built while the test runs. The class path resources
 * under conf/ are app.properties, a.xml, notes.txt and b.xml in a subfolder. read, paths and names
 * turn results into strings, so that sets can be compared regardless of order.
 */
package org.solridex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solridex.core.io.ResourceException;
import org.solridex.core.io.Resources;
import org.solridex.core.io.resource.Resource;

class ResourcesTest {

    private static String read(Resource resource) {
        StringBuilder text = new StringBuilder();
        // Only the first line is read, which is the whole content of each test file here.
        resource.withInputStream(in -> text.append(new Scanner(in, StandardCharsets.UTF_8).nextLine()));
        return text.toString();
    }

    /** file paths below root, "/" separated */
    private static Set<String> paths(Path root, Resource[] resources) {
        // Backslashes are replaced so that Windows paths compare equal to "/" strings.
        return Arrays.stream(resources).map(r -> root.relativize(r.getFile().toPath()).toString().replace('\\', '/'))
                .collect(Collectors.toSet());
    }

    private static Set<String> names(Resource[] resources) {
        return Arrays.stream(resources).map(r -> r.getFile().getName()).collect(Collectors.toSet());
    }

    private static Path write(Path dir, String path) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        // Each file's content is its own relative path, so read() shows which file was found.
        return Files.writeString(file, path);
    }

    @Test
    void getsOneResourceByEachLocationForm(@TempDir Path dir) throws IOException {
        assertEquals("name=app", read(Resources.getResource("classpath:conf/app.properties")));
        // createRelative resolves a.xml in the same folder as app.properties.
        assertEquals("<a/>", read(Resources.getResource("conf/app.properties").createRelative("a.xml")));
        assertEquals("name=app", read(Resources.getResource("/conf/app.properties", ResourcesTest.class)));
        // A path without a leading "/" is resolved in the class's package, as the description
        // shows.
        Resource relative = Resources.getResource("ResourcesTest.class", ResourcesTest.class);
        assertEquals("classpath resource [org/solridex/ResourcesTest.class]", relative.getDescription());
        assertTrue(relative.createRelative("EnumsTest.class").exists());

        Path file = write(dir, "a.txt");
        write(dir, "b.txt");
        // The true flag resolves the plain path on the file system.
        Resource onDisk = Resources.getResource(file.toString(), true);
        assertEquals("a.txt", read(onDisk));
        assertEquals(file.toFile(), onDisk.getFile());
        assertEquals(file.toUri(), onDisk.getURI());
        assertEquals("b.txt", read(onDisk.createRelative("b.txt")));
        Resource url = Resources.getResource(file.toUri().toString());
        assertEquals(file.toUri().toURL(), url.getURL());
        assertEquals("b.txt", read(url.createRelative("b.txt")));
        // With a null parent, only dir is searched, so the lookup cannot find an a.txt elsewhere
        // on the class path.
        try (URLClassLoader classLoader = new URLClassLoader(new URL[]{dir.toUri().toURL()}, null)) {
            assertEquals("a.txt", read(Resources.getResource("classpath:a.txt", classLoader)));
        }

        // A missing resource is still returned. Only exists() reveals it, and getURL throws
        // ResourceException.
        for (Resource missing : List.of(Resources.getResource("classpath:conf/missing.txt"),
                Resources.getResource(dir.resolve("missing.txt").toString(), true),
                Resources.getResource("missing.txt", ResourcesTest.class))) {
            assertFalse(missing.exists(), missing.getDescription());
            assertThrows(ResourceException.class, missing::getURL);
        }
    }

    @Test
    void findsResourcesByPattern() {
        assertEquals(Set.of("a.xml", "b.xml"), names(Resources.findResources("classpath*:conf/**/*.xml")));
        // Lists files below the folder with the given extensions, including those in subfolders
        // such as b.xml; an empty extension array matches every file.
        assertEquals(Set.of("a.xml", "app.properties", "b.xml"), names(Resources.findResources("conf", "xml", "properties")));
        assertEquals(Set.of("a.xml", "b.xml"), names(Resources.findResources("conf/", "xml")));
        assertEquals(Set.of("a.xml", "app.properties", "b.xml", "notes.txt"), names(Resources.findResources("conf", new String[0])));
        // A single "*" stays inside conf/, so the b.xml in a subfolder is left out.
        assertEquals(Set.of("a.xml"), names(Resources.findResources("classpath:conf/*.xml")));
        // Without wildcards, classpath*: yields every class path root that holds the name; here
        // there is one.
        assertEquals(Set.of("app.properties"), names(Resources.findResources("classpath*:conf/app.properties")));
        URL[] urls = Resources.findURLs("classpath*:conf/*.properties");
        assertEquals(1, urls.length);
        assertTrue(urls[0].toString().endsWith("/conf/app.properties"), urls[0].toString());
    }

    @Test
    void antPatternsMatchWithinAndAcrossFolders(@TempDir Path dir) throws IOException {
        for (String path : new String[]{"a/x1.txt", "a/x22.txt", "a/z.xml", "a/b/c/y.txt", "a/b/c/y.xml"}) {
            write(dir, path);
        }
        String root = dir.toUri().toString();
        // "?" matches exactly one character, so x22.txt is excluded.
        assertEquals(Set.of("a/x1.txt"), paths(dir, Resources.findResources(root + "a/x?.txt")));
        assertEquals(Set.of("a/x1.txt", "a/x22.txt"), paths(dir, Resources.findResources(root + "a/*.txt")));
        assertEquals(Set.of("a/b/c/y.txt", "a/x1.txt", "a/x22.txt"), paths(dir, Resources.findResources(root + "a/**/*.txt")));
        assertEquals(Set.of("a/b/c/y.txt"), paths(dir, Resources.findResources(root + "**/b/*/y.txt")));
        assertEquals(Set.of("a/x1.txt", "a/x22.txt", "a/z.xml"), paths(dir, Resources.findResources(root + "a/*.{:txt|xml}")));
        // "{:*}" is a group holding a wildcard, so it matches any extension that has no "/".
        assertEquals(Set.of("a/b/c/y.txt", "a/b/c/y.xml"), paths(dir, Resources.findResources(root + "a/**/y.{:*}")));
        // "*" does not cross "/", and no y.txt lies exactly one folder deep.
        assertEquals(Set.of(), paths(dir, Resources.findResources(root + "*/y.txt")));
    }

    /** a jar of copies of class path entries, with folder entries */
    private static Path writeJar(Path dir, String... entries) throws IOException {
        Path jar = dir.resolve("sample.jar");
        Set<String> folders = new HashSet<>();
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            for (String name : entries) {
                // Writes one entry for each parent folder, and only once, for example "conf/" and
                // "conf/sub/" for "conf/sub/b.xml".
                for (int end = name.indexOf('/'); end > 0; end = name.indexOf('/', end + 1)) {
                    if (folders.add(name.substring(0, end + 1))) {
                        out.putNextEntry(new JarEntry(name.substring(0, end + 1)));
                    }
                }
                out.putNextEntry(new JarEntry(name));
                // Each entry's bytes are copied from the resource with the same name on the test
                // class path.
                try (InputStream in = ResourcesTest.class.getResourceAsStream("/" + name)) {
                    out.write(in.readAllBytes());
                }
            }
        }
        return jar;
    }

    @Test
    void scansClassesFromFoldersAndJars(@TempDir Path dir) throws IOException {
        Set<String> classes = Arrays.stream(Resources.findClasses("org.solridex.core.time")).map(Class::getName).collect(Collectors.toSet());
        // Nested classes such as Dates$DateHelper are found too, and the next check rejects any
        // class outside the package.
        assertTrue(classes.containsAll(Set.of("org.solridex.core.time.Dates", "org.solridex.core.time.Dates$DateHelper",
                "org.solridex.core.time.Period", "org.solridex.core.time.PeriodUnit")), classes.toString());
        assertTrue(classes.stream().allMatch(name -> name.startsWith("org.solridex.core.time.")), classes.toString());
        // PeriodUnit is expected as the first enum class found in the package.
        assertEquals("org.solridex.core.time.PeriodUnit", Resources.findEnumClasses("org.solridex.core.time")[0].getName());

        // a Maven repository folder: the jar's own path holds the scanned package path
        Path jar = writeJar(Files.createDirectories(dir.resolve("repository/org/solridex/solridex-core")),
                "org/solridex/core/enums/IStringCode.class", "org/solridex/core/time/PeriodUnit.class", "conf/sub/b.xml");
        // The loader has no parent, so findClasses can see only the two classes copied into the
        // jar.
        try (URLClassLoader classLoader = new URLClassLoader(new URL[]{jar.toUri().toURL()}, null)) {
            assertEquals(Set.of("org.solridex.core.enums.IStringCode", "org.solridex.core.time.PeriodUnit"),
                    Arrays.stream(Resources.findClasses("org.solridex", classLoader)).map(Class::getName).collect(Collectors.toSet()));
            // A trailing dot in the package name is accepted. The one enum in the jar, PeriodUnit,
            // must be loaded by this loader rather than by the test's loader.
            Class<? extends Enum<?>>[] enums = Resources.findEnumClasses("org.solridex.core.", classLoader);
            assertEquals(1, enums.length);
            assertSame(classLoader, enums[0].getClassLoader());
            // The folder entries conf/ and conf/sub/ are skipped, which leaves one match whose URL
            // is built from the jar file URL and the entry name.
            Resource[] xml = Resources.findResources("classpath*:conf/**/*.{:xml}", classLoader);
            assertEquals(1, xml.length);
            assertEquals("jar:" + jar.toUri().toURL() + "!/conf/sub/b.xml", xml[0].getURL().toString());
            assertEquals("<b/>", read(xml[0]));
        }
    }
}
