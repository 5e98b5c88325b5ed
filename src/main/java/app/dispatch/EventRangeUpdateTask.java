package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;

import dates.CalendarDate;

/**
 * Single-purpose runnable with the same effect as kind 0 of EventRangeTask: range text, "d MMM"
 * dates without year, and hidden times.
 */
public final class EventRangeUpdateTask implements Runnable
{
    @Override
    public final void run()
    {
        runnable.this$0.eventrangetextview.setText(rangeText);
        // daysList is indexed by getDayOfWeek(), so that value must lie within the array.
        runnable.this$0.mTvStartDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(), runnable.this$0.daysList[startDate.getDayOfWeek()], ", ",
                startDate, "d MMM"));
        runnable.this$0.mTvEndDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(), runnable.this$0.daysList[endDate.getDayOfWeek()], ", ", endDate,
                "d MMM"));
        runnable.this$0.mTvStartTime.setVisibility(View.GONE);
        runnable.this$0.mTvEndTime.setVisibility(View.GONE);
        // The flag is cleared because no times are shown for this range.
        runnable.this$0.canShowEventTimeInInfo = false;
    }

    public final MainActivity$EventLoader runnable;
    public final String rangeText;
    public final CalendarDate startDate;
    public final CalendarDate endDate;

    public EventRangeUpdateTask(MainActivity$EventLoader eventloader, String s, CalendarDate calendardate, CalendarDate calendardate1)
    {
        runnable = eventloader;
        rangeText = s;
        startDate = calendardate;
        endDate = calendardate1;
    }
}
