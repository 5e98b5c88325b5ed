/*
 * Receives the picked calendar's id, display name and colour string.
 */
package callbacks;

/* The calendar chosen in CalendarAccountDialog. */
public interface CalendarPickListener {
    void onCalendarSelected(long id, String displayName, String color);
}
