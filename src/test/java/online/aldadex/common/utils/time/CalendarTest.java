/*
 * Checks that both workDay overloads, for Date and for LocalDate, keep Monday to Friday of one
 * week in their order.
 */
package online.aldadex.common.utils.time;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CalendarTest {

    // 2026-12-14 is a Monday.
    private final List<LocalDate> week = LocalDate.of(2026, 12, 14).datesUntil(LocalDate.of(2026, 12, 21)).collect(Collectors.toList());

    /**
     * The week starts on a Monday, so its first five days are the working days.
     */
    private final List<LocalDate> weekdays = week.subList(0, 5);

    @Test
    void workDayOfDatesKeepsMondayToFriday() {
        // Input and expected values both go through Converter.toDate, so equal days give equal
        // Date instants.
        List<Date> dates = week.stream().map(Converter::toDate).collect(Collectors.toList());
        List<Date> expected = weekdays.stream().map(Converter::toDate).collect(Collectors.toList());
        assertEquals(expected, Calendar.workDay(dates));
    }

    @Test
    void workDayOfLocalDatesKeepsMondayToFriday() {
        // Held as Collection<LocalDate>, the same type Example passes to workDay.
        Collection<LocalDate> dates = week;
        assertEquals(weekdays, Calendar.workDay(dates));
    }
}
