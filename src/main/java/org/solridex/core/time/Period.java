package org.solridex.core.time;

import java.time.format.DateTimeParseException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.solridex.core.enums.EnumStdUtil;

/**
 * 时间段
 * <p>
 * 延伸JDK的时间段，扩展周或时间段的支持
 */
public class Period implements CharSequence {

    /**
     * Exactly one run of digits and one of Y, M, W, D or H, case-insensitive, e.g. "p2w" matches;
     * signs and other letters do not.
     */
    private static final Pattern PATTERN = Pattern.compile("P(?:([0-9]+))(?:([YMWDH]))", Pattern.CASE_INSENSITIVE);
    private static final String PERIOD_PREFIX = "P";

    private final int value;

    private final PeriodUnit unit;

    /**
     * 字符串类型的周期
     * <pre>
     * 逻辑为 Pxx[UNIT]
     * eg P3H  => 3小时
     *    P1D  => 1天
     *    P2W  => 2周
     *    P2M  => 2个月
     *    P1Y  => 1年
     * </pre>
     */
    private final String period;

    private Period(int value, PeriodUnit unit) {
        // Rejected here so the period text is never built from a null code.
        if (unit == null) {
            throw new IllegalArgumentException("Period unit cannot be null");
        }
        this.value = value;
        this.unit = unit;
        // The text is built once and backs all CharSequence methods, e.g. of(2, WEEK) gives "P2W".
        this.period = PERIOD_PREFIX + value + unit.getCode();
    }

    /**
     * 创建一个Period。
     * @param value 时间数值
     * @param unit  时间单位
     * @return Period
     */
    public static Period of(int value, PeriodUnit unit) {
        return new Period(value, unit);
    }

    /**
     * 创建一个月的Period。
     * @param months 月个数
     * @return Period
     */
    public static Period ofMonths(int months) {
        return of(months, PeriodUnit.MONTH);
    }

    /**
     * 创建一个周的Period。
     * @param weeks 周个数
     * @return Period
     */
    public static Period ofWeeks(int weeks) {
        return Period.of(weeks, PeriodUnit.WEEK);
    }

    /**
     * 创建一个天的Period。
     * @param days 天个数
     * @return Period
     */
    public static Period ofDays(int days) {
        return Period.of(days, PeriodUnit.DAY);
    }

    /**
     * 创建一个年的Period。
     * @param years 年个数
     * @return Period
     */
    public static Period ofYears(int years) {
        return Period.of(years, PeriodUnit.YEAR);
    }

    /**
     * 检查此时段是否为零长度。
     * @return true if this period is zero-length
     */
    public boolean isZero() {
        // Zero regardless of unit.
        return (value == 0);
    }

    /**
     * 解析 Period：
     * <pre>
     * 逻辑为 Pxx[UNIT]
     * eg P3H  => 3小时
     *    P1D  => 1天
     *    P2W  => 2周
     *    P2M  => 2个月
     *    P1Y  => 1年
     * </pre>
     * @param text 字符串
     * @return Period
     * @throws DateTimeParseException if the text cannot be parsed to a period
     */
    public static Period parse(CharSequence text) {
        Objects.requireNonNull(text, "text");
        final Matcher matcher = PATTERN.matcher(text);
        if (matcher.matches()) {
            final String valueMatch = matcher.group(1);
            if (valueMatch != null) {
                // The pattern ignores case but the unit codes are upper case, so the letter is
                // upper-cased before the lookup; an unknown unit throws DateTimeParseException.
                final String unitMatch = matcher.group(2).toUpperCase();
                PeriodUnit unit = EnumStdUtil.findEnum(PeriodUnit.class, unitMatch)
                        .orElseThrow(() -> new DateTimeParseException("Text cannot be parsed to a Period", text, 0));
                try {
                    return of(Integer.parseInt(valueMatch), unit);
                } catch (NumberFormatException ex) {
                    // Digits beyond int range, e.g. "P99999999999D", fail parseInt and are
                    // reported as a parse error.
                    throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex);
                }
            }
        }
        throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0);
    }

    /**
     * 获取字符串的长度。
     * @return 长度
     */
    @Override
    public int length() {
        return period.length();
    }

    /**
     * 按给定的索引，返回指定的char值。
     * @param index index
     * @return char
     */
    @Override
    public char charAt(int index) {
        return period.charAt(index);
    }

    /**
     * 返回由开始和结束索引指定的子序列。
     * @param start start
     * @param end   end
     * @return sub sequence
     */
    @Override
    public CharSequence subSequence(int start, int end) {
        return period.substring(start, end);
    }

    /**
     * 输出显示字符串。
     * @return 字符串
     */
    @Override
    @Nonnull
    public String toString() {
        return period;
    }

    /**
     * 获取时间数值，比如1天(D)，数值就是1
     * @return 时间数值
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取时间单位
     * @return 时间单位
     */
    public PeriodUnit getUnit() {
        return unit;
    }
}
