package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.LocalDate;

/**
 * Single-purpose runnable with the same effect as kind 0 of EventRangeTask: range text, "d MMM"
 * dates without year, and hidden times.
 */
public final class EventRangeUpdateTask implements Runnable
{
    @Override
    public final void run()
    {
        runnable.mainActivity.eventrangetextview.setText(rangeText);
        // daysList is indexed by getDayOfWeek(), so that value must lie within the array.
        runnable.mainActivity.mTvStartDate.setText(runnable.mainActivity.daysList[startDate.getDayOfWeek()] + ", "
                + startDate.toString("d MMM"));
        runnable.mainActivity.mTvEndDate.setText(runnable.mainActivity.daysList[endDate.getDayOfWeek()] + ", " + endDate.toString(
                "d MMM"));
        runnable.mainActivity.mTvStartTime.setVisibility(View.GONE);
        runnable.mainActivity.mTvEndTime.setVisibility(View.GONE);
        // The flag is cleared because no times are shown for this range.
        runnable.mainActivity.canShowEventTimeInInfo = false;
    }

    public final EventLoader runnable;
    public final String rangeText;
    public final LocalDate startDate;
    public final LocalDate endDate;

    public EventRangeUpdateTask(EventLoader eventloader, String s, LocalDate calendardate, LocalDate calendardate1)
    {
        runnable = eventloader;
        rangeText = s;
        startDate = calendardate;
        endDate = calendardate1;
    }
}
