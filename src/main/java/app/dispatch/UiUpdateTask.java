package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.util.ArrayList;

/**
 * Runnable whose kind picks a branch. Runnable and argument are cast to the types that branch
 * expects.
 */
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
            ArrayList attendees = (ArrayList)argument;
            // The adapter receives the list even when it is null or empty. In that case the
            // attendee icon, list and row are hidden.
            eventloader.mainActivity.attendeeItemListAdapter.setAttendees(attendees);
            eventloader.mainActivity.attendeeItemListAdapter.notifyDataSetChanged();
            if(attendees != null && attendees.size() > 0)
            {
                eventloader.mainActivity.mImgAttendee.setVisibility(View.VISIBLE);
                eventloader.mainActivity.mRvAttendee.setVisibility(View.VISIBLE);
                eventloader.mainActivity.mRlAttendee.setVisibility(View.VISIBLE);
            } else
            {
                eventloader.mainActivity.mImgAttendee.setVisibility(View.GONE);
                eventloader.mainActivity.mRvAttendee.setVisibility(View.GONE);
                eventloader.mainActivity.mRlAttendee.setVisibility(View.GONE);
            }
            return;
        }

        case 1:
        {
            EventLoader eventloader = (EventLoader)runnable;
            String text = (String)argument;
            // The same text goes into the range view and both date views. The time views are
            // hidden and canShowEventTimeInInfo is cleared.
            eventloader.mainActivity.eventrangetextview.setText(text);
            eventloader.mainActivity.mTvStartDate.setText(text);
            eventloader.mainActivity.mTvEndDate.setText(text);
            eventloader.mainActivity.mTvStartTime.setVisibility(View.GONE);
            eventloader.mainActivity.mTvEndTime.setVisibility(View.GONE);
            eventloader.mainActivity.canShowEventTimeInInfo = false;
            return;
        }

        }
    }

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
