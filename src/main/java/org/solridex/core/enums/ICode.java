package org.solridex.core.enums;

/**
 * 枚举类学习自该类
 *
 */
public interface ICode {

    /**
     * Numeric code matched by EnumStdUtil. Keep it unique within one enum, since only the first
     * match is returned.
     */
    int getCode();

    /**
     * 获取枚举对应的描述文本
     *
     * @return 枚举文本描述
     */
    String getName();
}
