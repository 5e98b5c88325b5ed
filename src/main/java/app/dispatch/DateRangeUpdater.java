package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

/**
 * Fills the range title and the start and end day, date and time views, then marks the time as
 * showable.
 */
public final class DateRangeUpdater implements Runnable
{
    public final EventLoader owner;
    public final wc.o_2 endDate;
    public final String title;
    public final wc.o_2 startDate;

    public DateRangeUpdater(EventLoader owner, String title, wc.o_2 startDate, wc.o_2 endDate)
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
        wc.o_2 s = startDate;
        wc.o_2 e = endDate;
        o.host.eventrangetextview.setText(t);
        // s.l() and e.l() index into daysList, so they must stay within its bounds.
        o.host.mTvStartDate.setText(o.host.daysList[s.l()] + ", " + s.n(
                "d MMM"));
        o.host.mTvEndDate.setText(o.host.daysList[e.l()] + ", " + e.n(
                "d MMM"));
        o.host.mTvStartTime.setText(s.n("h:mm a"));
        o.host.mTvEndTime.setText(e.n("h:mm a"));
        // Set only after every text view has been filled.
        o.host.canShowEventTimeInInfo = true;
    }
}
