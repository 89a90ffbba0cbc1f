package org.solridex.core.enums.meta;

/**
 * 枚举的编码类型
 */
public enum EnumType {
    /**
     * 整数编码枚举，实现 ICode
     */
    INT_ENUM,
    /**
     * 字符串编码枚举，实现 IStringCode
     */
    STRING_ENUM
}
