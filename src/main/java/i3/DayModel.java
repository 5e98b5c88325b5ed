/*
 * Plain public fields with no constructor. It is Serializable so a cell can travel in an Intent
 * extra, as the widget's fill-in intent does.
 */
package i3;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One day cell of a month page: its day, month and year, the date itself, and whether it has
 * events or is today.
 */
public class DayModel implements Serializable {
    public int day;
    public int month;
    public int year;
    public LocalDate date;
    public boolean hasEvents;
    public boolean isToday;
}
