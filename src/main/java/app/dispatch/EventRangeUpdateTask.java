/*
 * Writes a range label and two dates, formatted as weekday name, day and short month, into the
 * event info panel. It then hides both time fields and clears canShowEventTimeInInfo. It has no
 * kind switch: every run performs the same update with typed fields.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.LocalDate;

public final class EventRangeUpdateTask implements Runnable
{
    @Override
    public final void run()
    {
        runnable.activity.eventrangetextview.setText(rangeText);
        // Joda's getDayOfWeek yields 1 to 7, which selects the weekday name in daysList.
        runnable.activity.mTvStartDate.setText(runnable.activity.daysList[startDate.getDayOfWeek()] + ", "
                + startDate.toString("d MMM"));
        runnable.activity.mTvEndDate.setText(runnable.activity.daysList[endDate.getDayOfWeek()] + ", " + endDate.toString(
                "d MMM"));
        runnable.activity.mTvStartTime.setVisibility(View.GONE);
        runnable.activity.mTvEndTime.setVisibility(View.GONE);
        runnable.activity.canShowEventTimeInInfo = false;
    }

    public final EventLoader runnable;
    public final String rangeText;
    public final LocalDate startDate;
    public final LocalDate endDate;

    /**
     * The string becomes the range label, and the two dates become the start and end.
     */
    public EventRangeUpdateTask(EventLoader eventloader, String s, LocalDate calendardate, LocalDate calendardate1)
    {
        runnable = eventloader;
        rangeText = s;
        startDate = calendardate;
        endDate = calendardate1;
    }
}
