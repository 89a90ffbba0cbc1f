package org.solridex.core.time;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.util.Objects;
import java.util.stream.Stream;

import org.solridex.core.math.Interval;

/**
 * 日期日历时间操作
 */
public abstract class Dates {

    /**
     * 默认时区日期由字符串转日期类型
     * @param dateStr 格式 yyyy-MM-dd eg: 2022-01-01
     * @return 日期
     */
    public static LocalDate parseDate(String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd");
    }

    /**
     * 默认时区日期由字符串转日期类型
     * @param dateStr 时间字符串
     * @param pattern 时间格式
     * @return 日期
     */
    public static LocalDate parseDate(String dateStr, String pattern) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern);
        // The pattern must yield a full date or LocalDate::from throws; text that does not match
        // throws DateTimeParseException.
        return fmt.parse(dateStr, LocalDate::from);
    }

    /**
     * 默认时区日期由字符串转时间类型（默认格式 yyyy-MM-dd HH:mm:ss）
     * @param dateTimeStr 日期时间字符串
     * @return 日期
     */
    public static ZonedDateTime parseZoneDateTime(String dateTimeStr) {
        return parseZoneDateTime(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 默认时区日期由字符串转时间类型
     * @param dateTimeStr 日期时间字符串
     * @param pattern     时间格式
     * @return 日期
     */
    public static ZonedDateTime parseZoneDateTime(String dateTimeStr, String pattern) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern);
        LocalDateTime localDateTime = fmt.parse(dateTimeStr, LocalDateTime::from);
        // The local time is read in the system zone; a time in a daylight-saving gap is shifted
        // forward, and an overlap takes the earlier offset.
        return localDateTime.atZone(ZoneId.systemDefault());
    }

    /**
     * 转换为日期类型（使用本地时区）
     * @param dateTime 传入 zoned 时间
     * @return 返回日期
     */
    public static LocalDate toDate(ZonedDateTime dateTime) {
        // The instant is moved into the system zone before the date is taken, e.g.
        // 2022-01-01T23:30Z on a UTC+8 system gives 2022-01-02.
        return dateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * 转换为时间类型（使用本地时区）
     * @param dateTime 传入 zoned 时间
     * @return 返回日期时间
     */
    public static LocalDateTime toDateTime(ZonedDateTime dateTime) {
        return dateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * 根据日期返回 zoned datetime（使用本地时区）
     * @param localDate 日期
     * @return 时间
     */
    public static ZonedDateTime toZonedDateTime(LocalDate localDate) {
        // Start of day is usually 00:00, but later where a daylight-saving gap falls at midnight.
        return localDate.atStartOfDay(ZoneId.systemDefault());
    }

    /**
     * 根据时间戳 返回 zoned datetime（使用本地时区）
     * @param timestamp 时间戳
     * @return zoned datetime
     */
    public static ZonedDateTime toZonedDateTime(long timestamp) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        return instant.atZone(ZoneId.systemDefault());
    }

    /**
     * 时间戳简单逻辑构造
     * @param timestamp 时间戳
     * @return 构造器
     */
    public static DateHelper from(long timestamp) {
        return new DateHelper(toZonedDateTime(timestamp));
    }

    /**
     * 日期时间简单逻辑构造
     * @param dateTime 日期时间
     * @return 构造器
     */
    public static DateHelper from(LocalDateTime dateTime) {
        return new DateHelper(dateTime.atZone(ZoneId.systemDefault()));
    }

    /**
     * zone 时间简单逻辑构造
     * @param dateTime 日期时间
     * @return 构造器
     */
    public static DateHelper from(ZonedDateTime dateTime) {
        return new DateHelper(dateTime);
    }

    /**
     * TemporalAccessor 简单逻辑构造
     * @param temporal 任意时间构造入参
     * @return 构造器
     */
    public static DateHelper from(TemporalAccessor temporal) {
        // The accessor must carry a zone; a LocalDateTime here throws DateTimeException, so use
        // the dedicated overload.
        return new DateHelper(ZonedDateTime.from(temporal));
    }

    /**
     * 本地日期简单逻辑构造
     * @param date 本地日期
     * @return 构造器
     */
    public static DateHelper from(LocalDate date) {
        return new DateHelper(toZonedDateTime(date));
    }

    /**
     * 日期简单逻辑构造
     * @param year       年
     * @param month      月
     * @param dayOfMonth 日
     * @return 构造器
     */
    public static DateHelper from(int year, int month, int dayOfMonth) {
        return from(LocalDate.of(year, month, dayOfMonth));
    }

    /**
     * 当前时间逻辑
     * @return 构造器
     */
    public static DateHelper now() {
        // Uses the system clock and default zone.
        return new DateHelper(ZonedDateTime.now());
    }

    /**
     * 计算时间差（天）
     * @param startInclusive 开始时间（包含）
     * @param endExclusive   结束时间（不包含）
     * @return 返回天数（支持时间类型）
     */
    public static long calcDays(Temporal startInclusive, Temporal endExclusive) {
        // Counts whole days, truncated, and negative when end is before start, e.g. 2022-01-01 to
        // 2022-01-10 gives 9; for zoned times, 1 Jan 12:00 to 2 Jan 11:00 gives 0.
        return startInclusive.until(endExclusive, ChronoUnit.DAYS);
    }

    /**
     * 取最小日期
     * @param date  日期
     * @param dates 其余日期
     * @return 返回最小日期
     */
    public static LocalDate min(LocalDate date, LocalDate... dates) {
        // Null entries are skipped; an exception is thrown only when every value is null.
        return Stream.concat(Stream.of(date), Stream.of(dates))
                .filter(Objects::nonNull)
                .min(LocalDate::compareTo)
                .orElseThrow(() -> new IllegalArgumentException("dates cannot be all null"));
    }

    /**
     * 取最大日期
     * @param date  日期
     * @param dates 其余日期
     * @return 返回最大日期
     */
    public static LocalDate max(LocalDate date, LocalDate... dates) {
        return Stream.concat(Stream.of(date), Stream.of(dates))
                .filter(Objects::nonNull)
                .max(LocalDate::compareTo)
                .orElseThrow(() -> new IllegalArgumentException("dates cannot be all null"));
    }

    /**
     * 日期时间处理助手
     */
    public static class DateHelper {

        /**
         * Kept in the zone it was given; asDate and asDateTime convert to the system zone, while
         * asZonedDateTime and asString keep the stored zone.
         */
        private final ZonedDateTime dateTime;

        /**
         * 构造器
         * @param dateTime zoned 时间
         */
        private DateHelper(ZonedDateTime dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * 获取当前的转换为日期
         * @return 日期
         */
        public LocalDate asDate() {
            return Dates.toDate(this.dateTime);
        }

        /**
         * 获取当前的转换为日期时间
         * @return 日期
         */
        public LocalDateTime asDateTime() {
            return Dates.toDateTime(this.dateTime);
        }

        /**
         * 获取当前的转换为时间
         * @return 日期
         */
        public ZonedDateTime asZonedDateTime() {
            return this.dateTime;
        }

        /**
         * 获取当前的日期时间字符串(默认格式：yyyy-MM-dd HH:mm:ss)
         * @return 日期
         */
        public String asDateTimeString() {
            return asString("yyyy-MM-dd HH:mm:ss");
        }

        /**
         * 获取当前的日期字符串(默认格式：yyyy-MM-dd)
         * @return 日期
         */
        public String asDateString() {
            return asString("yyyy-MM-dd");
        }

        /**
         * 获取字符串
         * @param pattern 时间格式
         * @return 日期
         */
        public String asString(String pattern) {
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern);
            // Formats in the stored zone, so the text can differ from asDateTime when that zone is
            // not the system zone.
            return fmt.format(dateTime);
        }

        /**
         * 获取时间戳
         * @return 时间戳
         */
        public long asLong() {
            return this.dateTime.toInstant().toEpochMilli();
        }

        /**
         * 判断是否处于区间 （默认为左包右不包 [start, end)）
         * @param startDate 开始日期（包含）
         * @param endDate   结束日期（不包含）
         * @return 是否匹配
         */
        public boolean between(LocalDate startDate, LocalDate endDate) {
            return between(startDate, endDate, Interval.LC_RO);
        }

        /**
         * 判断是否处于区间内
         * @param startDate 开始时间
         * @param endDate   结束时间
         * @param interval  区间隔开
         * @return 是否匹配
         */
        public boolean between(LocalDate startDate, LocalDate endDate, Interval interval) {
            Objects.requireNonNull(startDate, "startDate cannot be null");
            Objects.requireNonNull(endDate, "endDate cannot be null");

            // Comparison uses the system-zone date only; time of day is ignored.
            LocalDate date = asDate();
            // A null interval throws NullPointerException from the switch.
            switch (interval) {
                case LO_RO:
                    return date.isAfter(startDate) && date.isBefore(endDate);
                case LO_RC:
                    return date.isAfter(startDate) && !date.isAfter(endDate);
                case LC_RO:
                    return !date.isBefore(startDate) && date.isBefore(endDate);
                // Covers LC_RC; a date equal to endDate is inside only for LO_RC and LC_RC.
                default:
                    return !date.isBefore(startDate) && !date.isAfter(endDate);
            }
        }

        /**
         * 判断是否处于区间 （默认为左包右不包 [start, end)）
         * @param startDateTime 开始时间（包含）
         * @param endDateTime   结束时间（不包含）
         * @return 是否匹配
         */
        public boolean between(ZonedDateTime startDateTime, ZonedDateTime endDateTime) {
            return between(startDateTime, endDateTime, Interval.LC_RO);
        }

        /**
         * 判断是否处于区间内
         * @param startDateTime 开始时间
         * @param endDateTime   结束时间
         * @param interval      区间隔开
         * @return 是否匹配
         */
        public boolean between(ZonedDateTime startDateTime, ZonedDateTime endDateTime, Interval interval) {
            Objects.requireNonNull(startDateTime, "startDate cannot be null");
            Objects.requireNonNull(endDateTime, "endDate cannot be null");

            // isAfter and isBefore compare instants, so the bounds may be in any zone.
            switch (interval) {
                case LO_RO:
                    return dateTime.isAfter(startDateTime) && dateTime.isBefore(endDateTime);
                case LO_RC:
                    return dateTime.isAfter(startDateTime) && !dateTime.isAfter(endDateTime);
                case LC_RO:
                    return !dateTime.isBefore(startDateTime) && dateTime.isBefore(endDateTime);
                default:
                    return !dateTime.isBefore(startDateTime) && !dateTime.isAfter(endDateTime);
            }
        }
    }
}
