package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$DetailsCallback$LoadTrigger;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventMenu$MenuHandler$DialogHandler$ConfirmHandler$DeleteEventConfirmClickListener;
import com.caldania.agendaplanner.utils.EventCache;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.y3_2;
import com.applovin.impl.z0_2;

import java.util.HashMap;
import java.util.concurrent.Executors;

import dates.CalendarDate;
import model.CalendarEvent;

/**
 * Runnable whose kind selects an action. The receiver must have the type that branch casts it to,
 * or run throws ClassCastException.
 */
public final class ListClearTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            MainActivity$EventLoader$DetailsCallback$LoadTrigger trigger = (MainActivity$EventLoader$DetailsCallback$LoadTrigger)receiver;
            // The load work is handed to a new single-thread executor, so it runs off the calling
            // thread.
            Executors.newSingleThreadExecutor().execute(new androidx.activity.k_2(2, trigger));
            return;
        }

        case 1:
        {
            MainActivity$EventMenu$MenuHandler$DialogHandler$ConfirmHandler$DeleteEventConfirmClickListener listener =
                    (MainActivity$EventMenu$MenuHandler$DialogHandler$ConfirmHandler$DeleteEventConfirmClickListener)receiver;
            // Drop all cached events before loading them again
            if(listener.this$4.this$3.this$2.this$1.this$0.alleventlist != null
                    && listener.this$4.this$3.this$2.this$1.this$0.alleventlist.size() > 0)
            {
                listener.this$4.this$3.this$2.this$1.this$0.alleventlist.clear();
            }
            if(listener.this$4.this$3.this$2.this$1.this$0.montheventlist != null
                    && listener.this$4.this$3.this$2.this$1.this$0.montheventlist.size() > 0)
            {
                listener.this$4.this$3.this$2.this$1.this$0.montheventlist.clear();
            }
            // eventsByDate is a static map cleared in place, so every holder of that map sees it
            // empty afterwards.
            HashMap<CalendarDate, CalendarEvent> cache = EventCache.eventsByDate;
            if(cache != null && cache.size() > 0)
            {
                EventCache.eventsByDate.clear();
            }
            // initData runs on the current thread, after all three collections are cleared, so the
            // reload starts without the removed entries.
            listener.this$4.this$3.this$2.this$1.this$0.initData();
            // The follow-up step is posted to the UI thread because this branch may run off it.
            listener.this$4.this$3.this$2.this$1.this$0.runOnUiThread(new androidx.activity.k_2(3, listener));
            return;
        }

        case 2:
            AppLovinFullscreenActivity.b((AppLovinFullscreenActivity)receiver);
            return;

        case 3:
            com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2)receiver);
            return;

        case 4:
            y3_2.p((y3_2)receiver);
            return;

        // Any kind outside 0 to 4 lands here.
        default:
            z0_2.d((z0_2)receiver);
            return;
        }
    }

    public ListClearTask(int i, Object obj)
    {
        kind = i;
        receiver = obj;
    }

    public final int kind;
    public final Object receiver;
}
