/*
 * Fills the event info panel with a date-only range that leaves out the year. For kind 0, run
 * writes the stored label into the range field. It writes each date, prefixed by its weekday name
 * and formatted as day and short month, into the start and end fields, then hides the time fields.
 * Any other kind does nothing.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.LocalDate;

/**
 * Kind 0 shows a date-only range without the year.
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
            EventLoader eventloader = (EventLoader)runnable;
            LocalDate start = (LocalDate)first;
            LocalDate end = (LocalDate)second;
            eventloader.activity.eventrangetextview.setText(text);
            eventloader.activity.mTvStartDate.setText(
                    eventloader.activity.daysList[start.getDayOfWeek()] + ", " + start.toString("d MMM"));
            eventloader.activity.mTvEndDate.setText(
                    eventloader.activity.daysList[end.getDayOfWeek()] + ", " + end.toString("d MMM"));
            eventloader.activity.mTvStartTime.setVisibility(View.GONE);
            eventloader.activity.mTvEndTime.setVisibility(View.GONE);
            // Clearing this flag records that the panel now shows dates without times.
            eventloader.activity.canShowEventTimeInInfo = false;
            return;
        }
        }
    }

    public final int kind;
    public final Object runnable;
    public final String text;
    public final Object first;
    public final Object second;

    /**
     * The constructor always sets kind to 0, so every instance built through it takes the only
     * branch in run.
     */
    public EventRangeTask(EventLoader eventloader, String rangeText, LocalDate start, LocalDate end)
    {
        kind = 0;
        runnable = eventloader;
        text = rangeText;
        first = start;
        second = end;
    }
}
