/*
 * Covers Converter's precision when going to Date and back, how it fills in partial temporal
 * types, the zone it uses after the JVM default changes, its message for null arguments, and the
 * difference between truncating and precise unit conversion.
 */
package online.aldadex.common.utils.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ConverterTest {

    @Test
    void localDateTimeToDateAndBackKeepsMilliseconds() {
        LocalDateTime dateTime = LocalDateTime.of(2026, 3, 15, 12, 34, 56, 789_123_456);
        // Date keeps milliseconds, so the nanosecond part 789_123_456 returns as .789.
        assertEquals(dateTime.truncatedTo(ChronoUnit.MILLIS), Converter.toLocalDateTime(Converter.toDate(dateTime)));
    }

    @Test
    void temporalAccessorDispatch() {
        TemporalAccessor yearMonth = YearMonth.of(2026, 2);
        // A YearMonth is treated as its first day at the start of the day in Zone.DEFAULT.
        assertEquals(LocalDate.of(2026, 2, 1).atStartOfDay(Zone.DEFAULT), Converter.toZonedDateTime(yearMonth));
        assertEquals(LocalDate.of(2026, 2, 1), Converter.toLocalDate(yearMonth));

        OffsetDateTime offsetDateTime = OffsetDateTime.of(2026, 2, 1, 8, 0, 0, 0, ZoneOffset.ofHours(8));
        // The cast selects the TemporalAccessor overload. The result must equal the epoch
        // milliseconds of the instant, with the +08:00 offset taken into account.
        assertEquals(offsetDateTime.toInstant().toEpochMilli(), Converter.toEpochMilli((TemporalAccessor)offsetDateTime));

        Instant instant = Instant.parse("2026-02-01T00:00:00.123Z");
        assertEquals(instant, Converter.toInstant((TemporalAccessor)instant));
    }

    @Test
    void instantConvertsInZoneDefaultAfterTheJvmZoneChanges() {
        // The JVM default is saved and restored in finally so that later tests see the original
        // zone.
        TimeZone original = TimeZone.getDefault();
        Instant instant = Instant.parse("2026-02-01T00:00:00Z");
        try {
            // Picks a zone different from Zone.DEFAULT: Tokyo, or UTC if the default is already
            // Tokyo. Zone.DEFAULT is read before setDefault runs, so its static value is fixed
            // from the original zone. Both conversion paths must then still agree.
            TimeZone.setDefault(TimeZone.getTimeZone(Zone.DEFAULT.getId().equals("Asia/Tokyo") ? "UTC" : "Asia/Tokyo"));
            assertEquals(Converter.toLocalDateTime(instant.toEpochMilli()), Converter.toLocalDateTime(instant));
        } finally {
            TimeZone.setDefault(original);
        }
    }

    @Test
    void nullArgumentIsRejected() {
        // The cast selects the LocalDateTime overload; the test checks the exact message text as
        // well as the exception type.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Converter.toDate((LocalDateTime)null));
        assertEquals("dateTime cannot be null", e.getMessage());
    }

    @Test
    void convertTruncatesAndConvertPreciseKeepsTheFraction() {
        // convert truncates: 1500 ms becomes 1 s, not 2.
        assertEquals(1L, Converter.convert(1500, TimeUnit.MILLISECONDS, TimeUnit.SECONDS));
        // UNNECESSARY would throw if rounding were needed, so this checks that 1.5 is exact at
        // scale 1. BigDecimal equality also compares scale, and "1.5" has scale 1.
        assertEquals(new BigDecimal("1.5"), Converter.convertPrecise(1500, TimeUnit.MILLISECONDS, TimeUnit.SECONDS, 1, RoundingMode.UNNECESSARY));
    }
}
