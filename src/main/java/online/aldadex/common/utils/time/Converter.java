/*
 * Converts between java.util.Date, java.sql.Timestamp, epoch milliseconds and the java.time types,
 * usually by passing through ZonedDateTime or Instant. Where a zone is needed and none is passed,
 * Zone.DEFAULT is used. Time-only values are placed on today's date from LocalDate.now(), and
 * date-only or year-month values start at midnight. The TemporalAccessor overloads route through
 * toZonedDateTime(TemporalAccessor), which picks a branch by runtime type, so the static type of
 * an argument decides which overload runs. Results as Date or epoch milliseconds keep millisecond
 * precision only.
 */
package online.aldadex.common.utils.time;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import online.aldadex.common.utils.Assert;

/**
 * 时间装换器,包含常用的JDK8新增的时间类转换为Date, 以及Date转JDK8新增类
 *
 *
 */
public class Converter {

    /**
     * LocalDateTime转Date<br>
     * 这个方法是有问题的，它会损失一部分精度
     *
     * @param dateTime 日期时间
     * @return Date对象
     */
    public static Date toDate(LocalDateTime dateTime) {

        Assert.notNull(dateTime, "dateTime cannot be null");

        // The wall time is read in Zone.DEFAULT; 12:00:00.123456789 becomes 12:00:00.123 because
        // Date stores milliseconds.
        return Date.from(toInstant(dateTime));
    }

    /**
     * LocalDate转Date
     *
     * @param date 日期
     * @return Date对象
     */
    public static Date toDate(LocalDate date) {

        Assert.notNull(date, "date cannot be null");

        // atStartOfDay with a zone gives the first valid instant of the day, later than 00:00 if a
        // DST gap covers midnight.
        return Date.from(date.atStartOfDay(Zone.DEFAULT).toInstant());
    }

    public static Date toDate(LocalTime time) {

        Assert.notNull(time, "date cannot be null");

        // Uses today's date, so the resulting Date changes with the day of the call.
        return Date.from(toInstant(LocalDate.now().atTime(time)));
    }

    public static Date toDate(Instant instant) {
        return Date.from(instant);
    }

    public static Date toDate(long epochMilli) {
        return new Date(epochMilli);
    }

    public static Date toDate(ZonedDateTime zonedDateTime) {

        Assert.notNull(zonedDateTime, "zonedDateTime cannot be null");

        return Date.from(zonedDateTime.toInstant());
    }

    public static Date toDate(TemporalAccessor temporal) {
        // Reached only when no more specific overload matches the static type, such as
        // OffsetDateTime; the runtime type then picks the branch.
        return Converter.toDate(toZonedDateTime(temporal));
    }

    /**
     * 转LocalDateTime<br>
     * 由于老版的日期时间类使用时并没有区分时区,因此该方法的数据转换在转换前和转换后都没有时区问题
     *
     * @param date Date
     * @return LocalDateTime
     */
    public static LocalDateTime toLocalDateTime(Date date) {

        Assert.notNull(date, "date cannot be null");

        // getTime also works for the java.sql subclasses of Date; the instant is then read as wall
        // time in Zone.DEFAULT.
        return Instant.ofEpochMilli(date.getTime()).atZone(Zone.DEFAULT).toLocalDateTime();
    }

    /**
     * 转LocalDateTime<br>
     * 由于老版的日期时间类使用时并没有区分时区,因此该方法的数据转换在转换前和转换后都没有时区问题
     *
     * @param timestamp Timestamp
     * @return LocalDateTime
     */
    public static LocalDateTime toLocalDateTime(java.sql.Timestamp timestamp) {

        Assert.notNull(timestamp, "timestamp cannot be null");

        // Chosen over the Date overload for Timestamp arguments, and keeps the nanosecond field
        // that the millisecond path would drop.
        return timestamp.toLocalDateTime();
    }

    public static LocalDateTime toLocalDateTime(LocalDate localDate) {

        Assert.notNull(localDate, "localDate cannot be null");

        return localDate.atStartOfDay();
    }

    public static LocalDateTime toLocalDateTime(LocalTime localTime) {

        Assert.notNull(localTime, "localTime cannot be null");

        // The date comes from LocalDate.now(), so results differ between calls on different days.
        return LocalDate.now().atTime(localTime);
    }

    public static LocalDateTime toLocalDateTime(Instant instant) {
        return LocalDateTime.ofInstant(instant, Zone.DEFAULT);
    }

    public static LocalDateTime toLocalDateTime(long epochMilli) {

        Assert.notNull(epochMilli, "epochMilli cannot be null");

        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), Zone.DEFAULT);
    }

    public static LocalDateTime toLocalDateTime(ZonedDateTime zonedDateTime) {

        Assert.notNull(zonedDateTime, "zonedDateTime cannot be null");

        // Keeps the value's own wall time; it is not shifted into Zone.DEFAULT.
        return zonedDateTime.toLocalDateTime();
    }

    public static LocalDateTime toLocalDateTime(TemporalAccessor temporal) {

        Assert.notNull(temporal, "temporal cannot be null");

        // An OffsetDateTime at 10:00+02:00 stays 10:00 because its offset is kept, while an
        // Instant is first shifted into Zone.DEFAULT.
        return toLocalDateTime(toZonedDateTime(temporal));
    }

    /**
     * 转LocalDate<br>
     * 该方法的数据转换在转换前和转换后都没有时区问题<br>
     *
     *
     * @param date Date
     * @return LocalDate
     */
    public static LocalDate toLocalDate(Date date) {

        Assert.notNull(date, "date cannot be null");

        // The Date is first read as a local date-time in Zone.DEFAULT, so near midnight the day
        // can differ from the UTC day.
        return Converter.toLocalDateTime(date).toLocalDate();
    }

    public static LocalDate toLocalDate(LocalDateTime dateTime) {

        Assert.notNull(dateTime, "dateTime cannot be null");

        return dateTime.toLocalDate();
    }

    public static LocalDate toLocalDate(Instant instant) {
        return toLocalDateTime(instant).toLocalDate();
    }

    public static LocalDate toLocalDate(long epochMilli) {
        return toLocalDateTime(epochMilli).toLocalDate();
    }

    public static LocalDate toLocalDate(TemporalAccessor temporal) {
        // A LocalTime or OffsetTime argument yields today's date here.
        return toLocalDateTime(temporal).toLocalDate();
    }

    public static LocalDate toLocalDate(ZonedDateTime zonedDateTime) {
        return toLocalDateTime(zonedDateTime).toLocalDate();
    }

    public static LocalDate toLocalDate(YearMonth yearMonth, int dayOfMonth) {

        Assert.notNull(yearMonth, "yearMonth cannot be null");

        // atDay rejects a day outside the month, such as 30 for February, with DateTimeException.
        return yearMonth.atDay(dayOfMonth);
    }

    /**
     * 转ZonedDateTime<br>
     * 由于老版的日期时间类使用时并没有区分时区,因此该方法放弃了对时区的判断问题
     *
     * @param date Date
     * @return ZonedDateTime
     */
    public static ZonedDateTime toZonedDateTime(Date date) {
        return Converter.toZonedDateTime(date, Zone.DEFAULT);
    }

    public static ZonedDateTime toZonedDateTime(Date date, ZoneId zoneId) {

        Assert.notNull(date, "date cannot be null");
        Assert.notNull(zoneId, "zoneId cannot be null");

        return Instant.ofEpochMilli(date.getTime()).atZone(zoneId);
    }

    /**
     * 从时间转成ZondedDate后, 时间可能在数值上有数据变化的情况
     *
     * @param dateTime LocalDateTime
     * @return ZonedDateTime
     */
    public static ZonedDateTime toZonedDateTime(LocalDateTime dateTime) {
        return Converter.toZonedDateTime(dateTime, Zone.DEFAULT);
    }

    public static ZonedDateTime toZonedDateTime(LocalDateTime dateTime, ZoneId zoneId) {

        Assert.notNull(dateTime, "dateTime cannot be null");
        Assert.notNull(zoneId, "zoneId cannot be null");

        // A wall time in a DST gap moves forward by the gap length: 02:30 in a gap from 02:00 to
        // 03:00 becomes 03:30. In an overlap, the earlier offset is kept.
        return dateTime.atZone(zoneId);
    }

    public static ZonedDateTime toZonedDateTime(LocalDate date, ZoneId zoneId) {

        Assert.notNull(date, "date cannot be null");
        Assert.notNull(zoneId, "zoneId cannot be null");

        return date.atStartOfDay(zoneId);
    }

    public static ZonedDateTime toZonedDateTime(LocalDate date) {
        return Converter.toZonedDateTime(date, Zone.DEFAULT);
    }

    public static ZonedDateTime toZonedDateTime(YearMonth yearMonth) {

        Assert.notNull(yearMonth, "yearMonth cannot be null");

        // Day 1 of the month at the first valid instant of that day in Zone.DEFAULT.
        return yearMonth.atDay(1).atStartOfDay(Zone.DEFAULT);
    }

    /**
     * 日期时间AccessTime转ZonedDate
     *
     * @param temporal TemporalAccessor
     * @return ZonedDate
     */
    public static ZonedDateTime toZonedDateTime(TemporalAccessor temporal) {

        Assert.notNull(temporal, "temporal cannot be null");

        ZonedDateTime result = null;

        // The tested types are distinct classes, so a value matches at most one branch and the
        // order only affects speed.
        if (temporal instanceof Instant) {
            result = ((Instant)temporal).atZone(Zone.DEFAULT);
        } else if (temporal instanceof LocalDate) {
            result = toZonedDateTime((LocalDate)temporal);
        } else if (temporal instanceof LocalDateTime) {
            result = toZonedDateTime((LocalDateTime)temporal);
        } else if (temporal instanceof LocalTime) {
            // A bare time is placed on today's date, read from the system default clock, then
            // zoned in Zone.DEFAULT.
            result = LocalDate.now().atTime((LocalTime)temporal).atZone(Zone.DEFAULT);
        } else if (temporal instanceof ZonedDateTime) {
            result = (ZonedDateTime)temporal;
        } else if (temporal instanceof YearMonth) {
            result = toZonedDateTime((YearMonth)temporal);
        } else if (temporal instanceof OffsetDateTime) {
            // The fixed offset becomes the zone; the local time is not converted to Zone.DEFAULT.
            result = ((OffsetDateTime)temporal).toZonedDateTime();
        } else if (temporal instanceof OffsetTime) {
            // Same today's-date rule as LocalTime, but the time keeps its own offset.
            result = ((OffsetTime)temporal).atDate(LocalDate.now()).toZonedDateTime();
        } else {
            // Any other type must carry a zone plus date and time fields, otherwise
            // ZonedDateTime.from throws DateTimeException; a Year or MonthDay fails here.
            result = ZonedDateTime.from(temporal);
        }

        return result;
    }

    /**
     * 转LocalTime<br>
     * 该方法的数据转换在转换前和转换后都没有时区问题<br>
     *
     * @param date Date
     * @return LocalTime
     */
    public static LocalTime toLocalTime(Date date) {

        Assert.notNull(date, "date cannot be null");

        // The time of day as seen in Zone.DEFAULT.
        return Converter.toZonedDateTime(date).toLocalTime();
    }

    public static LocalTime toLocalTime(LocalDateTime dateTime) {

        Assert.notNull(dateTime, "dateTime cannot be null");

        return dateTime.toLocalTime();
    }

    public static LocalTime toLocalTime(Instant instant) {

        Assert.notNull(instant, "instant cannot be null");

        // Resolves to the TemporalAccessor overload and takes its Instant branch.
        return toZonedDateTime(instant).toLocalTime();
    }

    public static LocalTime toLocalTime(TemporalAccessor temporal) {

        Assert.notNull(temporal, "temporal cannot be null");

        return toZonedDateTime(temporal).toLocalTime();
    }

    public static LocalTime toLocalTime(ZonedDateTime zonedDateTime) {

        Assert.notNull(zonedDateTime, "zonedDateTime cannot be null");

        return zonedDateTime.toLocalTime();
    }

    /**
     * Date转Instant
     *
     * @param date 日期时间
     * @return Instant
     */
    public static Instant toInstant(Date date) {

        Assert.notNull(date, "date cannot be null");

        return date.toInstant();
    }

    public static Instant toInstant(LocalDateTime dateTime) {

        Assert.notNull(dateTime, "dateTime cannot be null");

        // Same DST gap and overlap handling as toZonedDateTime(LocalDateTime).
        return dateTime.atZone(Zone.DEFAULT).toInstant();
    }

    public static Instant toInstant(LocalDate localDate) {
        // The instant of midnight starting that day in Zone.DEFAULT.
        return toZonedDateTime(localDate).toInstant();
    }

    public static Instant toInstant(LocalTime localTime) {
        // Dispatches through toZonedDateTime(TemporalAccessor), so the instant is for that time
        // today.
        return toZonedDateTime(localTime).toInstant();
    }

    public static Instant toInstant(long epochMilli) {
        return Instant.ofEpochMilli(epochMilli);
    }

    public static Instant toInstant(TemporalAccessor temporal) {
        return toInstant(toZonedDateTime(temporal));
    }

    public static Instant toInstant(ZonedDateTime zonedDateTime) {

        Assert.notNull(zonedDateTime, "zonedDateTime cannot be null");

        return zonedDateTime.toInstant();
    }

    /**
     * Timestamp转Instant
     *
     * @param timestamp 时间
     * @return Instant
     */
    public static Instant toInstant(java.sql.Timestamp timestamp) {

        Assert.notNull(timestamp, "timestamp cannot be null");

        // Timestamp's own toInstant keeps the nanosecond field in the Instant.
        return timestamp.toInstant();
    }

    public static long toEpochMilli(Date date) {

        Assert.notNull(date, "date cannot be null");

        return date.getTime();
    }

    public static long toEpochMilli(LocalDateTime dateTime) {

        Assert.notNull(dateTime, "dateTime cannot be null");

        return toInstant(dateTime).toEpochMilli();
    }

    public static long toEpochMilli(LocalDate date) {

        Assert.notNull(date, "date cannot be null");

        // Milliseconds of midnight starting that day in Zone.DEFAULT.
        return toInstant(date).toEpochMilli();
    }

    public static long toEpochMilli(Instant instant) {

        Assert.notNull(instant, "date cannot be null");

        return instant.toEpochMilli();
    }

    public static long toEpochMilli(ZonedDateTime zonedDateTime) {

        Assert.notNull(zonedDateTime, "zonedDateTime cannot be null");

        return zonedDateTime.toInstant().toEpochMilli();
    }

    public static long toEpochMilli(Timestamp timestamp) {

        Assert.notNull(timestamp, "date cannot be null");

        // getTime folds the nanosecond field down to whole milliseconds.
        return timestamp.getTime();
    }

    public static long toEpochMilli(TemporalAccessor temporal) {

        Assert.notNull(temporal, "temporal cannot be null");

        // Dispatches by runtime type, then reads the millis from the resulting ZonedDateTime.
        return toEpochMilli(toZonedDateTime(temporal));
    }

    /**
     * 时间维度单位转化<br>
     *
     * @param sourceDuration 时间量
     * @param sourceUnit 时间维度
     * @param targetUnit 目标时间维度
     * @return 结果
     */
    public static long convert(long sourceDuration, TimeUnit sourceUnit, TimeUnit targetUnit) {

        Assert.notNull(sourceUnit, "sourceUnit cannot be null");
        Assert.notNull(targetUnit, "targetUnit cannot be null");

        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
        // Long.MAX_VALUE; 1500 MILLISECONDS to SECONDS gives 1.
        return targetUnit.convert(sourceDuration, sourceUnit);
    }

    /**
     * 时间维度精确转化<br>
     *
     * @param sourceDuration 时间量
     * @param sourceUnit 时间维度
     * @param targetUnit 目标时间维度
     * @param scope 保留位数
     * @param roundingMode 取舍方式
     * @return 结果
     */
    public static BigDecimal convertPrecise(long sourceDuration, TimeUnit sourceUnit, TimeUnit targetUnit, int scope, RoundingMode roundingMode) {

        Assert.notNull(sourceUnit, "sourceUnit cannot be null");
        Assert.notNull(targetUnit, "targetUnit cannot be null");
        Assert.notNull(roundingMode, "roundingMode cannot be null");

        // Both units are scaled to nanoseconds per unit and the division is exact up to rounding.
        // For 1500 MILLISECONDS to SECONDS at scope 2, this is 1500 × 1,000,000 / 1,000,000,000 =
        // 1.50. RoundingMode.UNNECESSARY throws ArithmeticException when rounding is needed.
        return BigDecimal.valueOf(sourceDuration)
                .multiply(BigDecimal.valueOf(sourceUnit.toNanos(1L)))
                .divide(BigDecimal.valueOf(targetUnit.toNanos(1L)), scope, roundingMode);
    }
}
