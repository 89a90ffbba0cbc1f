/*
 * Tests enum lookup by code, reflection over enum constants, and class path scanning for coded
 * enums. A local Color enum with int codes and a Description annotation sits beside PeriodUnit,
 * which has string codes, so the int and string paths are both exercised. The scanning tests use
 * metaOf, which requires an enum to appear exactly once in a scan result.
 */
package org.solridex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.solridex.core.InternalException;
import org.solridex.core.annotation.Description;
import org.solridex.core.enums.EnumStdUtil;
import org.solridex.core.enums.Enums;
import org.solridex.core.enums.ICode;
import org.solridex.core.enums.meta.EnumMeta;
import org.solridex.core.enums.meta.EnumResourceLoader;
import org.solridex.core.enums.meta.EnumType;
import org.solridex.core.time.PeriodUnit;

class EnumsTest {

    @Description("颜色")
    enum Color implements ICode {
        /**
         * Codes 1 and 2 are the ones the tests find; 3 and 9 are deliberate misses.
         */
        RED(1, "红"), BLUE(2, "蓝");

        private final int code;
        private final String name;

        Color(int code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    @Test
    void findsEnumsByCode() {
        assertEquals(Color.BLUE, EnumStdUtil.parse(Color.class, 2));
        assertEquals(PeriodUnit.WEEK, EnumStdUtil.parse(PeriodUnit.class, "W"));
        assertEquals(Optional.of(Color.RED), EnumStdUtil.findEnum(Color.class, 1));
        // String codes are matched case-sensitively: "W" finds WEEK, but "w" gives an empty
        // result.
        assertEquals(Optional.empty(), EnumStdUtil.findEnum(PeriodUnit.class, "w"));
        assertTrue(EnumStdUtil.contains(Color.class, 1) && !EnumStdUtil.contains(Color.class, 3));
        assertTrue(EnumStdUtil.contains(PeriodUnit.class, "H") && !EnumStdUtil.contains(PeriodUnit.class, "X"));
    }

    @Test
    void aMissThrowsOrGivesTheDefault() {
        InternalException e = assertThrows(InternalException.class, () -> EnumStdUtil.parse(PeriodUnit.class, "X"));
        // The message is asserted exactly: the simple class name, then the code that could not be
        // parsed.
        assertEquals("PeriodUnit cannot parse code: X", e.getMessage());
        assertThrows(InternalException.class, () -> EnumStdUtil.parse(Color.class, 9));
        // With a default argument, a miss returns that default instead of throwing, and null is
        // accepted as the default.
        assertEquals(Color.RED, EnumStdUtil.parse(Color.class, 9, Color.RED));
        assertNull(EnumStdUtil.parse(PeriodUnit.class, "X", null));
    }

    @Test
    void reflectsOnEnums() {
        // getIfPresent matches constant names, not codes: "DAY" is found, but the code "D" is not.
        assertEquals(Optional.of(PeriodUnit.DAY), Enums.getIfPresent(PeriodUnit.class, "DAY"));
        assertEquals(Optional.empty(), Enums.getIfPresent(PeriodUnit.class, "D"));
        // The map keeps constant order, so its keys and values compare equal to ordered lists.
        Map<Enum<?>, Object> codes = Enums.getEnumAndValue(Color.class, "code");
        assertEquals(List.of(Color.RED, Color.BLUE), List.copyOf(codes.keySet()));
        assertEquals(List.of(1, 2), List.copyOf(codes.values()));
        assertEquals("周", Enums.getEnumAndValue(PeriodUnit.class, "name").get(PeriodUnit.WEEK));
        // A class that is not an enum is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Enums.getEnumAndValue(String.class, "code"));
    }

    /**
     * Fails unless exactly one meta has enumClass as its source, so this check also catches
     * duplicates.
     */
    private static EnumMeta metaOf(List<EnumMeta> metas, Class<?> enumClass) {
        List<EnumMeta> found = metas.stream().filter(meta -> meta.getSourceClass() == enumClass).collect(Collectors.toList());
        assertEquals(1, found.size(), () -> enumClass + " in " + metas.size() + " metas");
        return found.get(0);
    }

    @Test
    void scansPackagesForCodedEnums() {
        // Color is declared in the test sources, so the scan must cover test classes as well as
        // main classes.
        List<EnumMeta> metas = EnumResourceLoader.findClassPathEnums("org.solridex");
        EnumMeta unit = metaOf(metas, PeriodUnit.class);
        assertEquals(EnumType.STRING_ENUM, unit.getEnumType());
        assertEquals("PeriodUnit", unit.getDescription());
        // Codes are expected in the order H D W M Y, with their names in the same order on the
        // next line.
        assertEquals("H D W M Y", unit.getStringCodes().stream().map(c -> c.getCode()).collect(Collectors.joining(" ")));
        assertEquals("时 日 周 月 年", unit.getStringCodes().stream().map(c -> c.getName()).collect(Collectors.joining(" ")));
        EnumMeta color = metaOf(metas, Color.class);
        assertEquals(EnumType.INT_ENUM, color.getEnumType());
        // Color's description comes from its Description annotation.
        assertEquals("颜色", color.getDescription());
        assertEquals(List.of(1, 2), color.getIntCodes().stream().map(ICode::getCode).collect(Collectors.toList()));
    }

    @Test
    void overlappingPackagesAreScannedOnce() {
        int all = EnumResourceLoader.findClassPathEnums("org.solridex").size();
        // "org.solridex.core" lies inside "org.solridex" and the repeated name adds nothing, so
        // the count must equal the count of the widest package alone.
        List<EnumMeta> merged = EnumResourceLoader.findClassPathEnums("org.solridex.core", "org.solridex", "org.solridex");
        assertEquals(all, merged.size());
        metaOf(merged, PeriodUnit.class);
        // "org.solr" is not a whole package name and must neither hide nor double PeriodUnit;
        // adding "org." must leave the count unchanged.
        metaOf(EnumResourceLoader.findClassPathEnums("org.solr", "org.solridex"), PeriodUnit.class);
        assertEquals(all, EnumResourceLoader.findClassPathEnums("org.solridex", "org.").size());
        ClassLoader classLoader = getClass().getClassLoader();
        metaOf(EnumResourceLoader.findClassPathEnums(new String[]{"org.solridex.core", "org.solridex"}, classLoader), Color.class);
        // With the List overload, PeriodUnit is expected twice when the nested package
        // "org.solridex.core.time" and "org.solridex" are both given.
        assertEquals(2, EnumResourceLoader.findClassPathEnums(List.of("org.solridex.core.time", "org.solridex")).stream()
                .filter(meta -> meta.getSourceClass() == PeriodUnit.class).count());
    }
}
