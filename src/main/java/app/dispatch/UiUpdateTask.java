/*
 * Applies one of two updates to the event info panel, selected by kind. Kind 0 installs an
 * attendee list in the adapter, refreshes it and shows the attendee icon, list and row only when
 * the list has entries. Kind 1 puts a single text into the range, start date and end date fields,
 * hides both time fields and clears canShowEventTimeInInfo. Any other kind does nothing.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.util.ArrayList;

public final class UiUpdateTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            EventLoader eventloader = (EventLoader)runnable;
            // The argument is cast to a raw ArrayList, so the element type is not checked here.
            ArrayList attendees = (ArrayList)argument;
            eventloader.activity.attendeeItemListAdapter.setAttendees(attendees);
            eventloader.activity.attendeeItemListAdapter.notifyDataSetChanged();
            // A null list and an empty list both hide the three attendee views, so the row appears
            // only for one or more attendees.
            if(attendees != null && attendees.size() > 0)
            {
                eventloader.activity.mImgAttendee.setVisibility(View.VISIBLE);
                eventloader.activity.mRvAttendee.setVisibility(View.VISIBLE);
                eventloader.activity.mRlAttendee.setVisibility(View.VISIBLE);
            } else
            {
                eventloader.activity.mImgAttendee.setVisibility(View.GONE);
                eventloader.activity.mRvAttendee.setVisibility(View.GONE);
                eventloader.activity.mRlAttendee.setVisibility(View.GONE);
            }
            return;
        }

        case 1:
        {
            EventLoader eventloader = (EventLoader)runnable;
            String text = (String)argument;
            eventloader.activity.eventrangetextview.setText(text);
            // The same text fills all three fields, so no separate start and end dates are shown
            // for this kind.
            eventloader.activity.mTvStartDate.setText(text);
            eventloader.activity.mTvEndDate.setText(text);
            eventloader.activity.mTvStartTime.setVisibility(View.GONE);
            eventloader.activity.mTvEndTime.setVisibility(View.GONE);
            eventloader.activity.canShowEventTimeInInfo = false;
            return;
        }

        }
    }

    /**
     * The kind sits between the two objects here: the loader comes first, then kind, then the list
     * or string for that kind.
     */
    public UiUpdateTask(Object obj, int j, Object obj1)
    {
        kind = j;
        runnable = obj;
        argument = obj1;
    }

    public final int kind;
    public final Object runnable;
    public final Object argument;
}
