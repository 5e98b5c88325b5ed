package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;

import dates.CalendarDate;

/**
 * Kind 0 shows a date-only range without the year. Kind 1 forwards its three values to h_2.a.
 */
public final class EventRangeTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)runnable;
            CalendarDate start = (CalendarDate)first;
            CalendarDate end = (CalendarDate)second;
            eventloader.this$0.eventrangetextview.setText(text);
            // daysList is indexed by getDayOfWeek(), so that value must lie within the array. The
            // date pattern here has no year.
            eventloader.this$0.mTvStartDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[start.getDayOfWeek()], ", ", start, "d MMM"));
            eventloader.this$0.mTvEndDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[end.getDayOfWeek()], ", ", end, "d MMM"));
            // The time views are hidden and the flag is cleared, so no time is shown for this
            // range.
            eventloader.this$0.mTvStartTime.setVisibility(View.GONE);
            eventloader.this$0.mTvEndTime.setVisibility(View.GONE);
            eventloader.this$0.canShowEventTimeInInfo = false;
            return;
        }

        default:
            com.applovin.impl.h_2.a((com.applovin.impl.h_2)runnable, (com.applovin.impl.h_2.b_2)first, text,
                    (String)second);
            return;
        }
    }

    public final int kind;
    public final Object runnable;
    public final String text;
    public final Object first;
    public final Object second;

    /**
     * This constructor always builds kind 1.
     */
    public EventRangeTask(com.applovin.impl.h_2 h, com.applovin.impl.h_2.b_2 callback, String rangeText, String error)
    {
        kind = 1;
        runnable = h;
        first = callback;
        text = rangeText;
        second = error;
    }

    /**
     * This constructor always builds kind 0, with the start and end dates in first and second.
     */
    public EventRangeTask(MainActivity$EventLoader eventloader, String rangeText, CalendarDate start, CalendarDate end)
    {
        kind = 0;
        runnable = eventloader;
        text = rangeText;
        first = start;
        second = end;
    }
}
