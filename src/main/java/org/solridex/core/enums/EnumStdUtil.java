/*
 * Converts between enum constants and their codes, for enums that implement ICode (int code) or
 * IStringCode (String code). Each lookup scans getEnumConstants in order and takes the first
 * constant whose code matches, so when two constants share a code the one declared first wins. The
 * findEnum methods do the search; parse either throws InternalException or falls back to a given
 * default, and contains only reports whether some constant matches.
 */
package org.solridex.core.enums;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import org.solridex.core.InternalException;

/**
 * <p>提供枚举和code之间的相互转换  </p>
 *
 */
public abstract class EnumStdUtil {

    public static <T extends Enum<?> & ICode> T parse(Class<T> enumCls, int code) {
        // No match throws InternalException naming the enum class and the code, e.g. "Color cannot
        // parse code: 7".
        return findEnum(enumCls, code)
            .orElseThrow(() -> new InternalException(enumCls.getSimpleName() + " cannot " +
                "parse code: " + code));
    }

    public static <T extends Enum<?> & IStringCode> T parse(Class<T> enumCls, String code) {
        return findEnum(enumCls, code)
            .orElseThrow(() -> new InternalException(enumCls.getSimpleName() + " cannot " +
                "parse code: " + code));
    }

    public static <T extends Enum<?> & ICode> T parse(Class<T> enumCls, int code, T defaultInstance) {
        // The default is returned as given, so passing null yields null rather than an exception.
        return findEnum(enumCls, code).orElse(defaultInstance);
    }

    public static <T extends Enum<?> & IStringCode> T parse(Class<T> enumCls, String code, T defaultInstance) {
        return findEnum(enumCls, code).orElse(defaultInstance);
    }

    public static <T extends Enum<?> & ICode> Optional<T> findEnum(Class<T> enumCls, int code) {
        if (!enumCls.isEnum()) {
            return Optional.empty();
        }
        T[] enumValues = enumCls.getEnumConstants();
        // Second guard beside isEnum: getEnumConstants returns null when the class is not an enum
        // type.
        if (enumValues == null) {
            return Optional.empty();
        }
        return Stream.of(enumValues).filter(enumValue -> enumValue.getCode() == code).findFirst();
    }

    public static <T extends Enum<?> & IStringCode> Optional<T> findEnum(Class<T> enumCls, String code) {
        if (!enumCls.isEnum()) {
            return Optional.empty();
        }
        T[] enumValues = enumCls.getEnumConstants();
        if (enumValues == null) {
            return Optional.empty();
        }
        // Objects.equals lets a null code match a constant whose getCode returns null, instead of
        // throwing.
        return Stream.of(enumValues).filter(enumValue -> Objects.equals(enumValue.getCode(), code)).findFirst();

    }

    public static <T extends Enum<?> & ICode> boolean contains(Class<T> enumCls, int code) {
        if (!enumCls.isEnum()) {
            return false;
        }
        T[] enumValues = enumCls.getEnumConstants();
        return enumValues != null && Stream.of(enumValues).anyMatch(enumValue -> enumValue.getCode() == code);
    }

    public static <T extends Enum<?> & IStringCode> boolean contains(Class<T> enumCls, String code) {
        if (!enumCls.isEnum()) {
            return false;
        }
        T[] enumValues = enumCls.getEnumConstants();
        return enumValues != null &&
                Stream.of(enumValues).anyMatch(enumValue -> Objects.equals(enumValue.getCode(), code));
    }

}
