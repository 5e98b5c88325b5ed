/*
 * Fills the event-info panel with a title plus a formatted start and end. Each date shows a
 * weekday name taken from the activity's daysList, then the day and short month, then a 12-hour
 * time. Last, it marks the event time as showable.
 */
package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.DateTime;

public final class DateRangeUpdater implements Runnable
{
    public final EventLoader owner;
    public final DateTime endDate;
    public final String title;
    public final DateTime startDate;

    public DateRangeUpdater(EventLoader owner, String title, DateTime startDate, DateTime endDate)
    {
        this.owner = owner;
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override public final void run()
    {
        // Only the activity's views are touched, so this must run on the UI thread, as Android
        // requires for view updates.
        EventLoader o = owner;
        String t = title;
        DateTime s = startDate;
        DateTime e = endDate;
        o.activity.eventrangetextview.setText(t);
        // s.getDayOfWeek() and e.getDayOfWeek() index into daysList, so they must stay within its bounds.
        o.activity.mTvStartDate.setText(o.activity.daysList[s.getDayOfWeek()] + ", " + s.toString(
                "d MMM"));
        o.activity.mTvEndDate.setText(o.activity.daysList[e.getDayOfWeek()] + ", " + e.toString(
                "d MMM"));
        // For example, 14:05 formats as 2:05 PM with the h:mm a pattern in an English locale.
        o.activity.mTvStartTime.setText(s.toString("h:mm a"));
        o.activity.mTvEndTime.setText(e.toString("h:mm a"));
        o.activity.canShowEventTimeInInfo = true;
    }
}
