package org.solridex.core.enums;

public interface IStringCode {

    /**
     * String code matched by EnumStdUtil with Objects.equals. Keep it unique within one enum,
     * since only the first match is returned.
     */
    String getCode();

    /**
     * 获取枚举对应的描述文本
     *
     * @return 枚举文本描述
     */
    String getName();

}
