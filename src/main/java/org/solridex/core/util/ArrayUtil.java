package org.solridex.core.util;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * 提供对数组的判断等工具。
 */
public final class ArrayUtil {
    /**
     * Return {@code true} if the {@code base} is any equal to some item of the {@code array}.
     */
    public static boolean equalsAny(final Object base, final Object... array) {
        // With no items this is false; a null base matches a null item, as Objects.equals allows.
        return Stream.of(array).anyMatch((o) -> Objects.equals(base, o));
    }

    /**
     * Return {@code true} if all the {@code array} are equal to the base object.
     */
    public static boolean equalsAll(final Object base, final Object... array) {
        // With no items this is true, whatever base is.
        return Stream.of(array).allMatch((o) -> Objects.equals(base, o));
    }

    private ArrayUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
