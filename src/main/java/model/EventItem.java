/*
 * Extends the week-view library's event so the week view can draw it, and keeps its own public
 * copies of id, title, times, location and colour beside the card-only details. The constructor
 * passes id, title, location and both times to the superclass, sets its colour, then fills the
 * public fields.
 */
package model;

import com.alamkanak.weekview.WeekViewEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/* One event as the week view shows it (the library's WeekViewEvent), with the details the
   event card reads. */
public class EventItem extends WeekViewEvent implements Serializable {
    public long id;
    public String title;
    public Calendar startTime;
    public Calendar endTime;
    public String calendarName;
    public String recurrenceRule;
    public int reminder;
    public String description;
    public String location;
    public int color;
    public ArrayList<Attendee> attendees;
    /**
     * The constructor does not set dayCount, allDay or pinned, so they start as 0 and false.
     */
    public int dayCount;
    public boolean allDay;
    public boolean pinned;

    public EventItem(long id, String title, Calendar startTime, Calendar endTime, String calendarName, String recurrenceRule, int reminder, String description, String location, int color, ArrayList<Attendee> attendees) {
        super(id, title, location, startTime, endTime);
        setColor(color);
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.calendarName = calendarName;
        this.recurrenceRule = recurrenceRule;
        this.reminder = reminder;
        this.description = description;
        this.location = location;
        this.color = color;
        this.attendees = attendees;
    }
}
