/*
 * Builds the week view's labels. Dates become an upper-case weekday followed by the day of the
 * month, and hours become 12-hour clock text with AM or PM.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.alamkanak.weekview.DateTimeInterpreter;

public final class DayHourFormatter implements DateTimeInterpreter {
    @Override
    public final String interpretDate(Calendar calendar) {
        String weekday2 = new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" M/d", Locale.getDefault());
        // With seven visible days only the first letter is kept, so "Mon" becomes "M". Otherwise
        // the full abbreviation is upper-cased.
        String weekday = (AfterCallFragment.mWeekView.getNumberOfVisibleDays() == 7 ? String.valueOf(weekday2.charAt(0)) : weekday2).toUpperCase();
        return weekday + " " + formatDayOfMonth(calendar);
    }

    public final String formatDayOfMonth(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DATE));
    }

    @Override
    public final String interpretTime(int hour) {
        // Hours 12 to 23 are PM, so 13 gives "1 PM". Hour 0 gives "12 AM", and hours 1 to 11 print
        // unchanged with AM.
        if (hour > 11) {
            // noon is shown as 12 PM
            return (hour == 12 ? 12 : hour - 12) + " PM";
        } else if (hour == 0) {
            return "12 AM";
        } else {
            return hour + " AM";
        }
    }
}
