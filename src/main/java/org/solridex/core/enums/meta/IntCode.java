/*
 * Immutable pair of an integer code and its name, exposed through ICode so that metadata can list
 * codes the way coded enum constants do.
 */
package org.solridex.core.enums.meta;

import org.solridex.core.enums.ICode;

/**
 * 整数编码枚举值的编码与名称
 */
public class IntCode implements ICode {

    private final int code;

    private final String name;

    public IntCode(int code, String name) {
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
