/*
 * Checks that changeToTime gives zero-padded year-month-day text, so later days sort after earlier
 * ones as strings, and that changeToTime1 adds hours and minutes, dropping seconds unrounded: 59
 * seconds past 08:05 still shows 08:05.
 */
package com.zw.fykt.picturerepair.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    @Test
    public void daysSortAsTextAndTimesShowToTheMinute() {
        long morning = new GregorianCalendar(2023, Calendar.MARCH, 9, 8, 5, 59).getTimeInMillis();
        long later = new GregorianCalendar(2023, Calendar.NOVEMBER, 1, 0, 0).getTimeInMillis();
        assertEquals("2023-03-09", DateUtils.changeToTime(morning));
        assertTrue(DateUtils.changeToTime(later).compareTo(DateUtils.changeToTime(morning)) > 0);
        assertEquals("2023-03-09 08:05", DateUtils.changeToTime1(morning));
    }
}
