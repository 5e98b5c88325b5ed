/*
 * Orders CalendarEvent objects by ascending startMillis using Long.compare. Any object that is not
 * a CalendarEvent throws ClassCastException.
 */
package com.caldania.agendaplanner.calendar.activity;

import model.CalendarEvent;

import java.util.Comparator;

public final class EventStartTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        CalendarEvent event1 = (CalendarEvent) obj1;
        CalendarEvent event2 = (CalendarEvent) obj2;
        return Long.compare(event1.startMillis, event2.startMillis);
    }
}
