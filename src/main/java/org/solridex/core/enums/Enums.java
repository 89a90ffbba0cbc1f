/*
 * Reflection helpers for enums: find a constant by its toString text, and read one named property
 * from every constant into a map. A null or non-enum class gives an empty Optional in the lookup,
 * but an IllegalArgumentException in the property reader.
 */
package org.solridex.core.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import jodd.introspector.ClassIntrospector;
import jodd.introspector.PropertyDescriptor;
import jodd.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Enums {
    private static final Logger log = LoggerFactory.getLogger(Enums.class);

    public static <T extends Enum<T>> Optional<T> getIfPresent(Class<T> enumType, String value) {
        if (enumType == null || !enumType.isEnum()) {
            return Optional.empty();
        }
        // Matches on toString, not name, so an enum that overrides toString is found by that text;
        // a null value never matches.
        return Arrays.stream(enumType.getEnumConstants()).filter(en -> en.toString().equals(value)).findFirst();
    }


    /**
     * 反射存在风险, 一定要保证prop参数和枚举类属性的一致性
     */
    public static Map<Enum<?>, Object> getEnumAndValue(Class<?> enumCls, String prop) {
        // 需要处理枚举类型的属性
        if (!enumCls.isEnum()) {
            throw new IllegalArgumentException("enumCls is not enum type!");
        }

        if (StringUtil.isBlank(prop)) {
            throw new IllegalArgumentException("prop cannot be blank!");
        }

        Object[] enumValues = enumCls.getEnumConstants();
        if (enumValues == null || enumValues.length == 0) {
            return Collections.emptyMap();
        }


        // LinkedHashMap keeps entries in the constants' declaration order.
        Map<Enum<?>, Object> result = new LinkedHashMap<>(enumValues.length * 2);

        try {
            for (Object enumValue : enumValues) {
                PropertyDescriptor pd = ClassIntrospector.lookup(enumCls).getPropertyDescriptor(prop, true);
                if (pd != null && pd.getGetter(true) != null) {
                    result.put((Enum) enumValue, pd.getGetter(true).invokeGetter(enumValue));
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged and the map built so far is returned, so callers
            // may get fewer entries than constants.
            log.error(e.getMessage(), e);
        }

        return result;

    }
}
