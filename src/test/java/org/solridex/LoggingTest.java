/*
 * Tests that every Logger level and call form writes a [system|module] prefix before the message,
 * by capturing System.err while logging through slf4j. The second test checks the fallbacks: a
 * blank or null system name becomes the jlogging.system property, or Unknown when the property is
 * unset. A missing module becomes Unknown, a marker name appears in the output, and a logger made
 * from a plain name uses that name.
 */
package org.solridex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.solridex.logging.Logger;
import org.solridex.logging.LoggerFactory;

class LoggingTest {

    /** slf4j-simple writes to System.err, read at each call */
    private static String capture(Runnable logging) {
        // The original stream is saved and restored in finally, so a failing call cannot leave
        // System.err redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer at once.
        System.setErr(new PrintStream(out, true));
        try {
            logging.run();
        } finally {
            System.setErr(err);
        }
        // Decoded with the platform default charset, which is the same charset the PrintStream
        // above encodes with.
        return out.toString();
    }

    private static void assertContains(String out, String... expected) {
        for (String line : expected) {
            assertTrue(out.contains(line), () -> "missing <" + line + "> in:\n" + out);
        }
    }

    @Test
    void prefixesEveryFormAndLevel() {
        Logger logger = LoggerFactory.getLogger(LoggingTest.class, "sys", "mod");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", 7);
        params.put("name", "x");
        // An array value is printed element by element, as tags=[a, b] in the expected line.
        params.put("tags", new String[]{"a", "b"});
        String out = capture(() -> {
            logger.info("saved", params);
            logger.debug("took {} ms", 12);
            logger.warn("{} and {}", "a", "b");
            logger.error("{}-{}-{}", 1, 2, 3);
            // The exception's stack trace starts on the line right after the message.
            logger.error("failed", new IllegalStateException("bad"));
            logger.debug("plain");
        });
        assertContains(out, "INFO org.solridex.LoggingTest - [sys|mod]saved[id=7, name=x, tags=[a, b]]",
                "DEBUG org.solridex.LoggingTest - [sys|mod]took 12 ms",
                "WARN org.solridex.LoggingTest - [sys|mod]a and b",
                "ERROR org.solridex.LoggingTest - [sys|mod]1-2-3",
                "ERROR org.solridex.LoggingTest - [sys|mod]failed\njava.lang.IllegalStateException: bad",
                "[sys|mod]plain\n");
    }

    @Test
    void blankNamesFallBackAndMarkerAndNameReachSlf4j() {
        // Set before the loggers are created and cleared in finally, so the plain logger below
        // sees no system name.
        System.setProperty("jlogging.system", "propSys");
        String out;
        try {
            out = capture(() -> {
                // A blank system " " and a null module fall back to defaults. "AUDIT" appears
                // before the prefix as the marker.
                LoggerFactory.getLogger(LoggerFactory.Type.SLF4J, "audit.log", " ", null, "AUDIT")
                        .warn("marked", Map.of("k", 1), new RuntimeException("r"));
                LoggerFactory.getLogger(LoggerFactory.Type.SLF4J, LoggingTest.class).info("x");
            });
        } finally {
            System.clearProperty("jlogging.system");
        }
        // Created after the property is cleared, so both the system and module names fall back to
        // Unknown.
        String plain = capture(() -> LoggerFactory.getLogger(LoggerFactory.Type.SLF4J, "plain.log").info("y"));
        assertContains(out, "WARN audit.log -  AUDIT [propSys|Unknown]marked[k=1]\njava.lang.RuntimeException: r",
                "INFO org.solridex.LoggingTest - [propSys|Unknown]x");
        assertContains(plain, "INFO plain.log - [Unknown|Unknown]y");
    }
}
