/*
 * Immutable pair of a string code and its name, exposed through IStringCode; it is the string
 * counterpart of IntCode, and neither value is checked for null.
 */
package org.solridex.core.enums.meta;

import org.solridex.core.enums.IStringCode;

/**
 * 字符串编码枚举值的编码与名称
 */
public class StringCode implements IStringCode {

    private final String code;

    private final String name;

    public StringCode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
