package app.dispatch;

import android.app.Activity;

import androidx.fragment.app.w_2;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import dates.DateTimeValue;

/**
 * Kind 0 shows the dates and start and end times of an event. Any other kind forwards to g_2.e.
 */
public final class EventTimeTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)runnable;
            String rangeText = (String)first;
            DateTimeValue start = (DateTimeValue)second;
            DateTimeValue end = (DateTimeValue)third;
            eventloader.this$0.eventrangetextview.setText(rangeText);
            // daysList is indexed by getDayOfWeek(), so that value must lie within the array.
            eventloader.this$0.mTvStartDate.setText(w_2.d(new StringBuilder(), eventloader.this$0.daysList[start.getDayOfWeek()], ", ", start, "d MMM"));
            eventloader.this$0.mTvEndDate.setText(w_2.d(new StringBuilder(), eventloader.this$0.daysList[end.getDayOfWeek()], ", ", end, "d MMM"));
            // "h:mm a" is a 12-hour pattern with a marker, so 14:05 shows as 2:05 PM.
            eventloader.this$0.mTvStartTime.setText(start.format("h:mm a"));
            eventloader.this$0.mTvEndTime.setText(end.format("h:mm a"));
            // Among these tasks, only this branch sets the flag to true. The date-only tasks clear
            // it.
            eventloader.this$0.canShowEventTimeInInfo = true;
            return;
        }

        default:
            com.applovin.impl.mediation.g_2.e((com.applovin.impl.mediation.g_2)runnable,
                    (MaxAdapterResponseParameters)first, (MaxAdFormat)second, (Activity)third);
            return;
        }
    }

    public EventTimeTask(Object obj, Object obj1, Object obj2, Object obj3, int i)
    {
        kind = i;
        runnable = obj;
        first = obj1;
        second = obj2;
        third = obj3;
    }

    public final int kind;
    public final Object runnable;
    public final Object first;
    public final Object second;
    public final Object third;
}
