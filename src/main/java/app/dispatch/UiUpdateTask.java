package app.dispatch;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.t1_2;

import java.util.ArrayList;

import components.LazySet;
import inject.Provider;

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
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)runnable;
            ArrayList attendees = (ArrayList)argument;
            // The adapter receives the list even when it is null or empty. In that case the
            // attendee icon, list and row are hidden.
            eventloader.this$0.attendeeItemListAdapter.setItems(attendees);
            eventloader.this$0.attendeeItemListAdapter.notifyDataSetChanged();
            if(attendees != null && attendees.size() > 0)
            {
                eventloader.this$0.mImgAttendee.setVisibility(View.VISIBLE);
                eventloader.this$0.mRvAttendee.setVisibility(View.VISIBLE);
                eventloader.this$0.mRlAttendee.setVisibility(View.VISIBLE);
            } else
            {
                eventloader.this$0.mImgAttendee.setVisibility(View.GONE);
                eventloader.this$0.mRvAttendee.setVisibility(View.GONE);
                eventloader.this$0.mRlAttendee.setVisibility(View.GONE);
            }
            return;
        }

        case 1:
        {
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)runnable;
            String text = (String)argument;
            // The same text goes into the range view and both date views. The time views are
            // hidden and canShowEventTimeInInfo is cleared.
            eventloader.this$0.eventrangetextview.setText(text);
            eventloader.this$0.mTvStartDate.setText(text);
            eventloader.this$0.mTvEndDate.setText(text);
            eventloader.this$0.mTvStartTime.setVisibility(View.GONE);
            eventloader.this$0.mTvEndTime.setVisibility(View.GONE);
            eventloader.this$0.canShowEventTimeInInfo = false;
            return;
        }

        case 2:
            ImageViewUtils.b((Uri)runnable, (ImageView)argument);
            return;

        case 3:
            t1_2.C((t1_2)runnable, (String)argument);
            return;

        default:
        {
            LazySet set = (LazySet)runnable;
            Provider provider = (Provider)argument;
            // Providers are queued until the values are resolved, then added directly
            synchronized(set)
            {
                if(set.values == null)
                {
                    set.pendingProviders.add(provider);
                } else
                {
                    // provider.get() runs while the lock is still held.
                    set.values.add(provider.get());
                }
            }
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
