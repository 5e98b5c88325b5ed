/*
 * Fills the event info panel with a date range that includes the year. For kind 0, run casts its
 * stored objects to an EventLoader, a label and two LocalDate values. It sets the range text and
 * the weekday-prefixed start and end dates, hides the time fields and clears
 * canShowEventTimeInInfo. Any other kind leaves the views unchanged.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.LocalDate;

/**
 * Kind 0 shows a date range including the year.
 */
public final class EventScheduleTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            EventLoader eventloader = (EventLoader)runnable;
            String rangeText = (String)first;
            LocalDate start = (LocalDate)second;
            LocalDate end = (LocalDate)third;
            eventloader.activity.eventrangetextview.setText(rangeText);
            // The pattern prints the day without a leading zero, the short month name and the
            // year; daysList supplies the weekday name for indices 1 to 7.
            eventloader.activity.mTvStartDate.setText(
                    eventloader.activity.daysList[start.getDayOfWeek()] + ", " + start.toString("d MMM, YYYY"));
            eventloader.activity.mTvEndDate.setText(
                    eventloader.activity.daysList[end.getDayOfWeek()] + ", " + end.toString("d MMM, YYYY"));
            eventloader.activity.mTvStartTime.setVisibility(View.GONE);
            eventloader.activity.mTvEndTime.setVisibility(View.GONE);
            eventloader.activity.canShowEventTimeInInfo = false;
            return;
        }

        }
    }

    public final int kind;
    public final Object runnable;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * For kind 0, supply an EventLoader, a String and two LocalDate values in this order, or run
     * throws ClassCastException.
     */
    public EventScheduleTask(Object obj, Object obj1, Object obj2, Object obj3, int i)
    {
        kind = i;
        runnable = obj;
        first = obj1;
        second = obj2;
        third = obj3;
    }
}
