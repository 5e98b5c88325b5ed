package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.DateTime;

/**
 * Fills the range title and the start and end day, date and time views, then marks the time as
 * showable.
 */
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
        EventLoader o = owner;
        String t = title;
        DateTime s = startDate;
        DateTime e = endDate;
        o.mainActivity.eventrangetextview.setText(t);
        // s.getDayOfWeek() and e.getDayOfWeek() index into daysList, so they must stay within its bounds.
        o.mainActivity.mTvStartDate.setText(o.mainActivity.daysList[s.getDayOfWeek()] + ", " + s.toString(
                "d MMM"));
        o.mainActivity.mTvEndDate.setText(o.mainActivity.daysList[e.getDayOfWeek()] + ", " + e.toString(
                "d MMM"));
        o.mainActivity.mTvStartTime.setText(s.toString("h:mm a"));
        o.mainActivity.mTvEndTime.setText(e.toString("h:mm a"));
        // Set only after every text view has been filled.
        o.mainActivity.canShowEventTimeInInfo = true;
    }
}
