/*
 * Checks the utility helpers: class-name shortening, reflection, set operations, comparing one
 * value with several, and an Optional extension that runs an action or a fallback. Each test
 * builds its own inputs, so none depends on another or on their order.
 */
package org.solridex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.junit.jupiter.api.Test;
import org.solridex.core.InternalException;
import org.solridex.core.function.OptionalExt;
import org.solridex.core.time.Period;
import org.solridex.core.util.ArrayUtil;
import org.solridex.core.util.ClassNameUtil;
import org.solridex.core.util.ClassUtil;
import org.solridex.core.util.SetUtil;

class UtilTest {

    @Test
    void compressesClassNames() {
        // Every package segment is cut to its first letter and the simple name is kept whole.
        assertEquals("j.l.String", ClassNameUtil.compressFullTypeName(String.class));
        assertEquals("c.a.a.DsAppInfo", ClassNameUtil.compressFullTypeName("com.abc.aaa.DsAppInfo"));
    }

    @Test
    void classNameWidthRules() {
        String name = "com.abc.aaa.DsAppInfo";
        // "a.DsAppInfo" is exactly 11 characters, so only the segments that fit are kept. Widths
        // smaller than the 9-character simple name still return it in full.
        assertEquals("a.DsAppInfo", ClassNameUtil.compressFullTypeName(name, 11));
        assertEquals("DsAppInfo", ClassNameUtil.compressFullTypeName(name, 2));
        assertEquals("DsAppInfo", ClassNameUtil.compressFullTypeName(name, 5));
        // A trailing dot leaves no simple name, and that is refused.
        assertThrows(IllegalArgumentException.class, () -> ClassNameUtil.compressFullTypeName("com.abc."));
    }

    @Test
    void reflects() throws ClassNotFoundException {
        // The arguments choose the constructor, here StringBuilder("ab").
        assertEquals("ab", ClassUtil.newInstance(StringBuilder.class, "ab").toString());
        assertEquals(0, ClassUtil.newInstance(ArrayList.class).size());
        // An abstract class cannot be instantiated, and that failure surfaces as
        // InternalException.
        assertThrows(InternalException.class, () -> ClassUtil.newInstance(AbstractList.class));
        ClassLoader classLoader = ClassUtil.getDefaultClassLoader();
        assertNotNull(classLoader);
        assertEquals(Period.class, ClassUtil.load("org.solridex.core.time.Period", classLoader));
        // An unknown name makes load throw the checked exception, while loadIfPresent returns
        // empty instead.
        assertThrows(ClassNotFoundException.class, () -> ClassUtil.load("no.such.Clazz", null));
        assertEquals(Optional.of(String.class), ClassUtil.loadIfPresent("java.lang.String"));
        assertFalse(ClassUtil.loadIfPresent("no.such.Clazz").isPresent());
    }

    @Test
    void setAlgebra() {
        assertEquals(Set.of(1, 2, 3), SetUtil.addAll(Set.of(1, 2), Set.of(3)));
        assertEquals(Set.of(1, 2, 3), SetUtil.union(Set.of(1), Set.of(2, 3), Set.of(3)));
        // new String gives an object that equals the set's "a" but is not the same object.
        // assertSame proves replace swaps in the given instance.
        String a = new String("a");
        Set<String> replaced = SetUtil.replace(Set.of("a", "b"), a);
        assertSame(a, replaced.stream().filter(a::equals).findAny().orElse(null));
        // A value that is not in the set leaves the set unchanged; it is not added.
        assertEquals(Set.of("a", "b"), SetUtil.replace(Set.of("a", "b"), "z"));
        assertTrue(SetUtil.match(Set.of(1, 2), Set.of(2, 1)));
        assertFalse(SetUtil.match(Set.of(1, 2), Set.of(1, 3)));
        // The probe has a different type from the elements and is matched by the predicate.
        // containsGet returns the matching element, 2.
        assertTrue(SetUtil.contains(Set.of(1, 2), "2", (i, s) -> String.valueOf(i).equals(s)));
        assertEquals(Optional.of(2), SetUtil.containsGet(Set.of(1, 2), "2", (i, s) -> String.valueOf(i).equals(s)));
    }

    @Test
    void mergeRefusesRepeatsUnlessAllowed() {
        // The shared element 2 makes merge throw, and the message shows both sets.
        InternalException e = assertThrows(InternalException.class, () -> SetUtil.<Integer>merge(Set.of(1, 2), Set.of(2, 3)));
        assertTrue(e.getMessage().contains("set1 = [") && e.getMessage().contains("set2 = ["), e.getMessage());
        // Passing true allows the overlap, and the result is the plain union.
        assertEquals(Set.of(1, 2, 3), SetUtil.merge(Set.of(1, 2), Set.of(2, 3), true));
        assertEquals(Set.of(1, 2, 3), SetUtil.merge(Set.of(1, 2), 3));
        assertThrows(InternalException.class, () -> SetUtil.merge(Set.of(1, 2), 2));
    }

    @Test
    void differPairsTwoElementTypes() {
        // The result holds the left-only elements, the matched pairs and the right-only elements.
        // 1 has no "1", "3" has no 3, and 2 pairs with "2".
        Triplet<Set<Integer>, Set<Pair<Integer, String>>, Set<String>> differ =
                SetUtil.differ(Set.of(1, 2), Set.of("2", "3"), (i, s) -> String.valueOf(i).equals(s));
        assertEquals(Set.of(1), differ.getValue0());
        assertEquals(Set.of(Pair.with(2, "2")), differ.getValue1());
        assertEquals(Set.of("3"), differ.getValue2());
    }

    @Test
    void comparesOneWithMany() {
        assertTrue(ArrayUtil.equalsAny("a", "b", "a"));
        // A null candidate only fails to match; the call does not throw.
        assertFalse(ArrayUtil.equalsAny("a", "b", null));
        assertTrue(ArrayUtil.equalsAll("a", "a", "a"));
        assertFalse(ArrayUtil.equalsAll("a", "a", "b"));
    }

    @Test
    void optionalRunsActionOrFallback() {
        List<String> seen = new ArrayList<>();
        // The list ends up holding "v" from the present value and "else" from the empty one,
        // showing each branch runs once.
        OptionalExt.of("v").ifPresent(seen::add).orElse(() -> seen.add("else"));
        OptionalExt.of((String) null).ifPresent(seen::add).orElse(() -> seen.add("else"));
        assertEquals(List.of("v", "else"), seen);
    }
}
