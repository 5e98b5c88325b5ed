/*
 * Shows a timed event in the info panel. For kind 0, run casts its stored objects to an
 * EventLoader, a label and two DateTime values. It writes the range label, the weekday-prefixed
 * dates and both clock times, then sets canShowEventTimeInInfo. Any other kind does nothing.
 */
package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import org.joda.time.DateTime;

/**
 * Kind 0 shows the dates and start and end times of an event.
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
            EventLoader eventloader = (EventLoader)runnable;
            String rangeText = (String)first;
            DateTime start = (DateTime)second;
            DateTime end = (DateTime)third;
            eventloader.activity.eventrangetextview.setText(rangeText);
            eventloader.activity.mTvStartDate.setText(eventloader.activity.daysList[start.getDayOfWeek()] + ", " + start.toString("d MMM"));
            eventloader.activity.mTvEndDate.setText(eventloader.activity.daysList[end.getDayOfWeek()] + ", " + end.toString("d MMM"));
            // The pattern "h:mm a" gives a 12-hour clock with an AM/PM marker, so 14:05 shows as
            // "2:05 PM".
            eventloader.activity.mTvStartTime.setText(start.toString("h:mm a"));
            eventloader.activity.mTvEndTime.setText(end.toString("h:mm a"));
            // Unlike the date-only tasks, this leaves the time fields' visibility unchanged and
            // only fills their text.
            eventloader.activity.canShowEventTimeInInfo = true;
            return;
        }
        }
    }

    /**
     * For kind 0, pass an EventLoader, a String and two DateTime values in that order.
     */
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
