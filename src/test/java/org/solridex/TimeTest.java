/*
 * Checks the date helpers, the period type and its unit parsing while the JVM default zone is
 * fixed to UTC+8. The all-tests setup swaps the default zone before any test runs and the teardown
 * puts it back, and the expected values depend on that order. Parsing text that has no zone and
 * turning a UTC instant into a local date or time both read the default zone. The tests share no
 * other state.
 */
package org.solridex;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solridex.core.math.Interval;
import org.solridex.core.time.Dates;
import org.solridex.core.time.Dates.DateHelper;
import org.solridex.core.time.Period;
import org.solridex.core.time.PeriodUnit;

class TimeTest {

    private static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");

    /**
     * Holds the zone the JVM had before the tests. It is static because the before-all and
     * after-all hooks are static.
     */
    private static TimeZone systemZone;

    /** The system zone is set to UTC+8, so conversions into it can be checked */
    @BeforeAll
    static void useShanghaiAsSystemZone() {
        systemZone = TimeZone.getDefault();
        // Without this, expectations such as 07:30 below would depend on the host's own zone.
        TimeZone.setDefault(TimeZone.getTimeZone(SHANGHAI));
    }

    @AfterAll
    static void restoreSystemZone() {
        TimeZone.setDefault(systemZone);
    }

    @Test
    void parsesAndConverts() {
        LocalDate date = LocalDate.of(2022, 1, 2);
        assertEquals(date, Dates.parseDate("2022-01-02"));
        assertEquals(date, Dates.parseDate("02/01/2022", "dd/MM/yyyy"));
        // Text with no zone is read in the default zone, so this parses to 07:30 in Shanghai.
        ZonedDateTime zoned = Dates.parseZoneDateTime("2022-01-02 07:30:00");
        assertEquals(ZonedDateTime.of(2022, 1, 2, 7, 30, 0, 0, SHANGHAI), zoned);
        assertEquals(zoned, Dates.parseZoneDateTime("2022/01/02 07:30", "yyyy/MM/dd HH:mm"));

        // 23:30 UTC on Jan 1 is 07:30 on Jan 2 at UTC+8, so the date conversion gives the 2nd and
        // the date-time conversion gives 07:30.
        ZonedDateTime utc = ZonedDateTime.of(2022, 1, 1, 23, 30, 0, 0, ZoneOffset.UTC);
        assertEquals(date, Dates.toDate(utc));
        assertEquals(LocalDateTime.of(2022, 1, 2, 7, 30), Dates.toDateTime(utc));
        assertEquals(ZonedDateTime.of(2022, 1, 2, 0, 0, 0, 0, SHANGHAI), Dates.toZonedDateTime(date));

        DateHelper helper = Dates.from(utc);
        assertEquals(date, helper.asDate());
        assertEquals(LocalDateTime.of(2022, 1, 2, 7, 30), helper.asDateTime());
        assertEquals(utc, helper.asZonedDateTime());
        // The string forms keep the helper's own UTC zone rather than converting it: 23:30 stays
        // 23:30.
        assertEquals("2022-01-01 23:30:00|2022-01-01|23:30", helper.asDateTimeString() + "|" + helper.asDateString() + "|" + helper.asString("HH:mm"));
        assertEquals(utc.toInstant().toEpochMilli(), helper.asLong());
        assertEquals(helper.asLong(), Dates.from(helper.asLong()).asLong());
        // A local date-time is read in the default zone, and 07:30 in Shanghai is the same instant
        // as 23:30 UTC, so the millis match.
        assertEquals(helper.asLong(), Dates.from(LocalDateTime.of(2022, 1, 2, 7, 30)).asLong());
        assertEquals(helper.asLong(), Dates.from(utc.toOffsetDateTime()).asLong());
        assertEquals(date, Dates.from(2022, 1, 2).asDate());
        // Relies on the real clock being later than the 2022 instant.
        assertTrue(Dates.now().asLong() > helper.asLong());
    }

    @Test
    void betweenHonoursEachEndOfEachInterval() {
        // The two flag arrays give, at the same index, the expected result at the start bound and
        // at the end bound for each interval. The day-5 point must be inside for all four.
        Interval[] intervals = {Interval.LO_RO, Interval.LO_RC, Interval.LC_RO, Interval.LC_RC};
        boolean[] atStart = {false, false, true, true};
        boolean[] atEnd = {false, true, false, true};
        LocalDate start = LocalDate.of(2022, 1, 1);
        LocalDate end = LocalDate.of(2022, 1, 10);
        // bounds in UTC, the times themselves in Shanghai
        ZonedDateTime startTime = ZonedDateTime.of(2022, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC);
        ZonedDateTime endTime = startTime.plusHours(1);
        for (int i = 0; i < intervals.length; i++) {
            Interval interval = intervals[i];
            assertEquals(atStart[i], Dates.from(start).between(start, end, interval), interval + " start date");
            assertEquals(atEnd[i], Dates.from(end).between(start, end, interval), interval + " end date");
            assertTrue(Dates.from(2022, 1, 5).between(start, end, interval), interval + " inner date");
            // The point is 08:00 Shanghai while the bounds are 00:00 and 01:00 UTC. If fields were
            // compared instead of instants, 08:00 would fall past the end.
            assertEquals(atStart[i], Dates.from(startTime.withZoneSameInstant(SHANGHAI)).between(startTime, endTime, interval),
                    interval + " start time");
            assertEquals(atEnd[i], Dates.from(endTime.withZoneSameInstant(SHANGHAI)).between(startTime, endTime, interval),
                    interval + " end time");
        }
        // The two-argument form takes the start and refuses the end, like the LC_RO row.
        assertTrue(Dates.from(start).between(start, end) && !Dates.from(end).between(start, end));
        assertFalse(Dates.from(endTime).between(startTime, endTime));
    }

    @Test
    void countsDaysAndPicksEarliestAndLatest() {
        LocalDate first = LocalDate.of(2022, 1, 1);
        LocalDate tenth = LocalDate.of(2022, 1, 10);
        assertEquals(9, Dates.calcDays(first, tenth));
        assertEquals(-9, Dates.calcDays(tenth, first));
        ZonedDateTime noon = ZonedDateTime.of(2022, 1, 1, 12, 0, 0, 0, SHANGHAI);
        // Noon plus 23 hours is 11:00 the next day, which is less than a whole day, so the count
        // is 0 although the calendar date changed.
        assertEquals(0, Dates.calcDays(noon, noon.plusHours(23)));
        // Null arguments are skipped. A call whose arguments are all null throws instead, and the
        // cast picks the LocalDate overload.
        assertEquals(first, Dates.min(tenth, null, first));
        assertEquals(tenth, Dates.max(null, first, tenth));
        assertThrows(IllegalArgumentException.class, () -> Dates.min(null, (LocalDate) null));
    }

    @Test
    void buildsPeriods() {
        Period weeks = Period.ofWeeks(2);
        assertEquals("P2W", weeks.toString());
        assertEquals("P3H", Period.of(3, PeriodUnit.HOUR).toString());
        assertEquals("P1D P4M P5Y", Period.ofDays(1) + " " + Period.ofMonths(4) + " " + Period.ofYears(5));
        // The period acts as a CharSequence over its text "P2W": its length is 3, index 1 is '2',
        // and indices 1 to 3 give "2W".
        assertEquals("3 2 2W", weeks.length() + " " + weeks.charAt(1) + " " + weeks.subSequence(1, 3));
        assertTrue(Period.ofDays(0).isZero() && !weeks.isZero());
        assertEquals(PeriodUnit.WEEK, PeriodUnit.parse("W"));
        // An unknown symbol falls back to the given default. Lookup by find is case-sensitive,
        // although the period parser accepts lowercase text.
        assertEquals(PeriodUnit.DAY, PeriodUnit.parse("X", PeriodUnit.DAY));
        assertFalse(PeriodUnit.find("w").isPresent());
    }

    @Test
    void parseReadsEachUnitInEitherCaseAndRefusesTheRest() {
        for (String text : new String[]{"P3H", "p3h", "P1D", "p1d", "P2W", "p2w", "P4M", "p4m", "P5Y", "p5y"}) {
            Period period = Period.parse(text);
            assertEquals(text.toUpperCase(), period.toString());
            // The single digit at index 1 is the expected value, for example '3' in "P3H" gives 3.
            assertEquals(Character.getNumericValue(text.charAt(1)), period.getValue());
        }
        assertEquals(PeriodUnit.WEEK, Period.parse("p2w").getUnit());
        // Rejected: an unknown unit, a signed value, an oversized value, no prefix, no unit, and a
        // doubled unit.
        for (String text : new String[]{"P1X", "P-1D", "P+1D", "P99999999999D", "2W", "P2", "P2WW"}) {
            assertThrows(DateTimeParseException.class, () -> Period.parse(text), text);
        }
    }
}
