package org.solridex.core.time;

import java.util.Optional;

import org.solridex.core.enums.EnumStdUtil;
import org.solridex.core.enums.IStringCode;

/**
 * 时段单位枚举
 */
public enum PeriodUnit implements IStringCode {
    /**
     * 时
     */
    HOUR("H", "时"),
    /**
     * 天
     */
    DAY("D", "日"),
    /**
     * 星期
     */
    WEEK("W", "周"),
    /**
     * 月
     */
    MONTH("M", "月"),
    /**
     * 年
     */
    YEAR("Y", "年");

    /**
     * The code is the letter Period appends after the number, so Period text is "P" + value +
     * code.
     */
    private String code;
    private String name;

    /**
     * 解析枚举
     * @param code 枚举名称或枚举编码
     * @return PeriodUnit
     */
    public static PeriodUnit parse(String code) {
        return EnumStdUtil.parse(PeriodUnit.class, code);
    }

    /**
     * 解析枚举
     * @param code        枚举名称或枚举编码
     * @param defaultUnit 默认值
     * @return PeriodUnit
     */
    public static PeriodUnit parse(String code, PeriodUnit defaultUnit) {
        return EnumStdUtil.parse(PeriodUnit.class, code, defaultUnit);
    }

    /**
     * 查找枚举
     * @param code 枚举名称或枚举编码
     * @return Optional
     */
    public static Optional<PeriodUnit> find(String code) {
        return EnumStdUtil.findEnum(PeriodUnit.class, code);
    }

    PeriodUnit(String code, String name) {
        // Codes stay single distinct letters, since Period.parse captures one letter and looks the
        // unit up by it.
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
