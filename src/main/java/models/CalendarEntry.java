/*
 * Plain holder whose fields are all set once by the constructor; id is the calendar's long row id.
 */
package models;

/* One calendar (a row of CalendarContract.Calendars). */
public class CalendarEntry {
    public String displayName;
    public String accountType;
    public int color;
    public long id;

    public CalendarEntry(String displayName, String accountType, int color, long id) {
        this.displayName = displayName;
        this.accountType = accountType;
        this.color = color;
        this.id = id;
    }
}
