/*
 * A plain mutable record with public fields. A day's events form a singly linked list through
 * nextEvent, which readers such as MonthViewFragment walk until null. Besides the empty
 * constructor, one constructor builds a group head from titles and the other copies an existing
 * event.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/* One Calendar-Provider event row. The loaders group events per start day: the head of a
   group holds all distinct titles of that day in titles, the others hang on nextEvent. */
public class CalendarEvent implements Serializable {
    public int id;
    public String title;
    public String[] titles;
    public String description;
    public long startMillis;
    public long endMillis;
    public String location;
    public String calendarName;
    public String accountType;
    public boolean allDay;
    public int color;
    public String timeZone;
    public String recurrenceRule;
    public int reminder;
    public int dayCount;
    public CalendarEvent nextEvent;
    /**
     * Starts as an empty list rather than null, so readers can iterate it on a default-constructed
     * event.
     */
    public ArrayList<Attendee> attendees = new ArrayList<>();
    public boolean isContinuation;
    public boolean pinned;

    public CalendarEvent() {
    }

    /**
     * Only titles is set; every other field keeps its default (0, false or null), and attendees
     * stays empty.
     */
    public CalendarEvent(String[] titles) {
        this.titles = titles;
    }

    /* A copy without the link to the nextEvent event: callers relink copies themselves. */
    public CalendarEvent(CalendarEvent other) {
        this.id = other.id;
        this.title = other.title;
        // titles and, further down, attendees are shared by reference, so editing the array or the
        // list through the copy also changes the source.
        this.titles = other.titles;
        this.description = other.description;
        this.startMillis = other.startMillis;
        this.endMillis = other.endMillis;
        this.location = other.location;
        this.calendarName = other.calendarName;
        this.accountType = other.accountType;
        this.allDay = other.allDay;
        this.color = other.color;
        this.timeZone = other.timeZone;
        this.recurrenceRule = other.recurrenceRule;
        this.reminder = other.reminder;
        this.dayCount = other.dayCount;
        this.attendees = other.attendees;
        this.isContinuation = other.isContinuation;
        this.pinned = other.pinned;
    }
}
