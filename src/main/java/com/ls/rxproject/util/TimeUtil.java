/*
 * Date and time helpers that work in the device's default time zone. They find local midnight and
 * the start and end of a day, format a clock time, pick a random moment earlier today, and tell
 * which quarter of the day it is.
 */
package com.ls.rxproject.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Subtracts the milliseconds elapsed since local midnight, using the zone's raw offset. With
     * time 86,400,000 and offset 28,800,000, (115,200,000 % 86,400,000) is 28,800,000, so the
     * result is 57,600,000, which is midnight in that zone.
     */
    public static long getZeroClockTimestamp(long time) {

        return time - (TimeZone.getDefault().getRawOffset() + time) % (1000 * 3600
                * 24);
    }

    //获得一天的结束时间
    public static Date getEndOfDay(Date date) {
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so the result is 23:59:59.000 rather than the last millisecond
        // of the day.
        calendarEnd.set(Calendar.MILLISECOND, 0);
        return calendarEnd.getTime();
    }

    //获得一天的开始时间
    public static Date getStartOfDay(Date date) {
        LocalDateTime localDateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(date.getTime()),
                ZoneId.systemDefault());
        LocalDateTime startOfDay = localDateTime.with(LocalTime.MIN);
        return Date.from(startOfDay.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static String formatTime(long dateLong) {
        Date date = new Date(dateLong);
        // Gives a 24-hour clock time in the default zone; the date part is dropped.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }

    public static long randomToadyTime() {
        long now = System.currentTimeMillis();
        long startTime = getZeroClockTimestamp(now);
        Random random = new Random();
        // The bound is the elapsed milliseconds plus one, so the result lies between midnight and
        // now, both included; one day's milliseconds fit in an int.
        return random.nextInt((int) (now - startTime) + 1) + startTime;
    }

    /**
     * Returns 1 from midnight to 6:00, 2 until 12:00, 3 until 18:00 and 4 until the end-of-day
     * time. The ranges do not overlap, so at most one branch sets the result.
     */
    public static int checkCurrentTime() {
        int period = 1;
        //Obtain the current millisecond timestamp
        long current = System.currentTimeMillis();
        //Calculate the millisecond timestamp at midnight
        long zero = getZeroClockTimestamp(current);
        //six o clock
        long sixClock = 1000 * 60 * 60 * 6 + zero;
        //Twelve on
        long twelveClock = 1000 * 60 * 60 * 12 + zero;
        //At eighteen.
        long eighteenClock = 1000 * 60 * 60 * 18 + zero;
        //End of the day
        long endOfDay = getEndOfDay(new Date()).getTime();
        if (current >= zero && current < sixClock) {
            period = 1;
        }
        if (current >= sixClock && current < twelveClock) {
            period = 2;
        }
        if (current >= twelveClock && current < eighteenClock) {
            period = 3;
        }
        if (current >= eighteenClock && current < endOfDay) {
            period = 4;
        }
        return period;
    }
}
