/*
 * Runs a short demo of the library and prints each result to standard output. It logs a map and a
 * formatted message under a system and module prefix, then parses a period and a date. It writes a
 * properties file into a temporary folder and reads it back through a classpath location. Finally
 * it lists the coded enums found under org.solridex and removes the temporary files, the file
 * first.
 */
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.solridex.core.enums.meta.EnumMeta;
import org.solridex.core.enums.meta.EnumResourceLoader;
import org.solridex.core.io.Resources;
import org.solridex.core.io.resource.Resource;
import org.solridex.core.time.Dates;
import org.solridex.core.time.Period;
import org.solridex.logging.Logger;
import org.solridex.logging.LoggerFactory;

/**
 * 示例：通过打包后的 jar 调用几个功能并打印结果
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The two extra arguments become the system and module parts of the log prefix, as in
        // [shop|order].
        Logger logger = LoggerFactory.getLogger(Example.class, "shop", "order");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", 7);
        params.put("name", "x");
        logger.info("saved", params);
        logger.info("took {} ms", 12);

        Period period = Period.parse("p2w");
        System.out.println("Period.parse(\"p2w\") = " + period + " (" + period.getValue() + " " + period.getUnit().getName() + ")");

        ZonedDateTime zoned = Dates.parseZoneDateTime("2022-01-01 23:30:00");
        System.out.println("Dates.parseZoneDateTime(\"2022-01-01 23:30:00\").asLong = " + Dates.from(zoned).asLong()
                + ", days to 2022-03-01 = " + Dates.calcDays(zoned.toLocalDate(), Dates.parseDate("2022-03-01")));

        // The folder becomes a class path root for the loader below, so conf/app.properties
        // written into it resolves as classpath:conf/app.properties.
        Path folder = Files.createTempDirectory("solridex-example");
        Files.createDirectories(folder.resolve("conf"));
        Files.writeString(folder.resolve("conf/app.properties"), "greeting=hello from a classpath resource");
        // The loader is closed by try-with-resources after the resource has been read.
        try (URLClassLoader classLoader = new URLClassLoader(new URL[]{folder.toUri().toURL()})) {
            Resource resource = Resources.getResource("classpath:conf/app.properties", classLoader);
            System.out.println(resource.getDescription() + " exists = " + resource.exists() + ", content = "
                    + new String(resource.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }

        // Both code lists are appended, so the printed line holds whichever kind of codes each
        // meta carries.
        for (EnumMeta meta : EnumResourceLoader.findClassPathEnums("org.solridex")) {
            StringBuilder codes = new StringBuilder();
            meta.getStringCodes().forEach(code -> codes.append(code.getCode()).append('=').append(code.getName()).append(' '));
            meta.getIntCodes().forEach(code -> codes.append(code.getCode()).append('=').append(code.getName()).append(' '));
            // The protocol of the class file URL tells whether the enum came from a folder (file)
            // or from a jar (jar).
            System.out.println("enum " + meta.getClassName() + " " + meta.getEnumType() + " from "
                    + Resources.getResource("classpath:" + meta.getClassName().replace('.', '/') + ".class").getURL().getProtocol()
                    + ": " + codes.toString().trim());
        }
        // Order matters because a folder is deleted only when it is empty: the file goes first,
        // then conf, then the temporary folder. File.delete returns false instead of throwing, so
        // a failed delete leaves files behind without any error.
        for (File file : new File[]{folder.resolve("conf/app.properties").toFile(), folder.resolve("conf").toFile(), folder.toFile()}) {
            file.delete();
        }
    }
}
