package app.dispatch;

import android.app.Activity;
import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

import dates.CalendarDate;

/**
 * Kind 0 shows a date range including the year, the same as kind 0 of EventScheduleTask. Any other
 * kind forwards to g_2.m.
 */
public final class AdapterInitTask implements Runnable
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
            CalendarDate start = (CalendarDate)second;
            CalendarDate end = (CalendarDate)third;
            eventloader.this$0.eventrangetextview.setText(rangeText);
            // The pattern includes the year. daysList is indexed by getDayOfWeek(), so that value
            // must lie within the array.
            eventloader.this$0.mTvStartDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[start.getDayOfWeek()], ", ", start, "d MMM, YYYY"));
            eventloader.this$0.mTvEndDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[end.getDayOfWeek()], ", ", end, "d MMM, YYYY"));
            eventloader.this$0.mTvStartTime.setVisibility(View.GONE);
            eventloader.this$0.mTvEndTime.setVisibility(View.GONE);
            eventloader.this$0.canShowEventTimeInInfo = false;
            return;
        }

        // first is cast to the completion listener, second to the initialization parameters, and
        // third to the activity.
        default:
            com.applovin.impl.mediation.g_2.m((com.applovin.impl.mediation.g_2)runnable,
                    (MaxAdapter.OnCompletionListener)first, (MaxAdapterInitializationParameters)second,
                    (Activity)third);
            return;
        }
    }

    /**
     * The argument order sets first, second and third, which each branch casts differently. i
     * selects the branch.
     */
    public AdapterInitTask(Object obj, Object obj1, Object obj2, Object obj3, int i)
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
