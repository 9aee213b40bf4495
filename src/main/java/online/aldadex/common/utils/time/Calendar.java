/*
 * Decides whether a date falls Monday to Friday and filters collections down to such dates. Dates
 * are turned into a LocalDate through Converter in Zone.DEFAULT. Only Saturday and Sunday are
 * excluded, with no holiday list.
 */
package online.aldadex.common.utils.time;

import java.time.DayOfWeek;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 日历类工具类
 *
 */
public class Calendar {

    /**
     * 判断是否对应工作日期<br>
     *
     * @param dateTime 日期时间
     * @return 是否对应工作日期
     */
    public static <T> boolean isWorkDay(Comparable<T> dateTime) {

        // Date is checked first because it is not a TemporalAccessor.
        if (dateTime instanceof Date) {
            return isWorkDay((Date)dateTime);
        }

        // Any other type must be a TemporalAccessor, or the cast throws ClassCastException.
        DayOfWeek dayOfWeek = Converter.toLocalDate((TemporalAccessor)dateTime).getDayOfWeek();

        return dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY;
    }

    /**
     * 判断是否对应工作日期<br>
     *
     * @param date 日期
     * @return 是否对应工作日期
     */
    public static boolean isWorkDay(Date date) {
        // The LocalDate goes back through the generic overload and takes its TemporalAccessor
        // path.
        return isWorkDay(Converter.toLocalDate(date));
    }


    public static <T extends Comparable> List<T> workDay(Collection<T> dateList) {
        List<T> workDayList = new ArrayList<>();
        // Null or empty input gives an empty list; kept dates stay in iteration order.
        if (CollectionUtils.isNotEmpty(dateList)) {
            dateList.forEach(date -> {
                if (isWorkDay(date)) {
                    workDayList.add(date);
                }
            });
        }

        return workDayList;
    }

    public static List<Date> workDay(List<Date> dateList) {

        List<Date> workDayList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(dateList)) {
            dateList.forEach(date -> {
                if (isWorkDay(date)) {
                    workDayList.add(date);
                }
            });
        }

        return workDayList;
    }

}
