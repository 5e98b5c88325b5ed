/*
 * Runs one of twelve actions on a single payload, chosen by tag. Besides static calls on activity
 * and library types, it can hide the today-date row or click the day or week button. It can also
 * reload events after clearing the cached lists and the date map. The last kind delivers a
 * finished task's value or error to that task's listeners.
 */
package app.dispatch;

import android.view.View;
import android.webkit.WebView;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.TodayDateHideTask;
import com.caldania.agendaplanner.calendar.activity.DayWeekToggleClickListener;
import com.caldania.agendaplanner.callerinfo.fragments.ReloadEventsClickListener;
import com.caldania.agendaplanner.reminders.activities.CreateReminderActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.applovin.impl.a8_2;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.t1_2;
import com.applovin.impl.y3_2;
import app.model.CalendarEvent;

import java.util.ArrayList;
import java.util.HashMap;

import l4.f0;
import l4.i0_2;
import l4.j0_2;

public final class UiActionRunnable implements Runnable
{
    public final Object payload;
    public final int tag;

    public UiActionRunnable(int tag, Object payload) { this.tag = tag; this.payload = payload; }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0: MainActivity.g((MainActivity) this.payload); return;
            case 1: ((TodayDateHideTask) this.payload).host.mRlTodayDate.setVisibility(View.GONE); return;
            case 2:
            {
                DayWeekToggleClickListener listener = (DayWeekToggleClickListener) this.payload;
                // With one visible day the day button is clicked, otherwise the week button, and
                // performClick runs that button's own listener.
                if (listener.parent.host.mWeekView.getNumberOfVisibleDays() == 1)
                    listener.parent.host.mLlDay.performClick();
                else
                    listener.parent.host.mLlWeek.performClick();
                return;
            }
            case 3:
            {
                ReloadEventsClickListener listener = (ReloadEventsClickListener) this.payload;
                // Both lists and the shared eventsByDate map are emptied before initData, so the
                // reload starts with no cached events; null or empty collections are skipped.
                if (listener.parent.host.alleventlist != null && listener.parent.host.alleventlist.size() > 0)
                    listener.parent.host.alleventlist.clear();
                if (listener.parent.host.montheventlist != null && listener.parent.host.montheventlist.size() > 0)
                    listener.parent.host.montheventlist.clear();
                // eventsByDate is a static map on AppConstants, so clearing it empties the cache
                // for every other reader too.
                HashMap<wc.n_2, CalendarEvent> cache = AppConstants.eventsByDate;
                if (cache != null && cache.size() > 0)
                    AppConstants.eventsByDate.clear();
                listener.parent.host.initData();
                return;
            }
            case 4: CreateReminderActivity.c((CreateReminderActivity) this.payload); return;
            case 5:
            {
                // Deliver the finished result to the success or failure listeners
                j0_2 task = (j0_2) this.payload;
                i0_2 result = task.d;
                // Nothing is delivered while the result is unset. A non-null value goes to the
                // listeners in a, and otherwise the error goes to the listeners in b.
                if (result != null)
                {
                    Object value = result.a;
                    if (value != null)
                    {
                        synchronized (task)
                        {
                            // The listener collection is copied under the task's lock before the
                            // loop, so a listener that changes the collection does not break the
                            // iteration.
                            for (Object listener : new ArrayList<Object>(task.a)) ((f0) listener).onResult(value);
                        }
                    } else
                    {
                        Throwable error = result.b;
                        synchronized (task)
                        {
                            ArrayList<Object> listeners = new ArrayList<Object>(task.b);
                            // With no failure listener registered, the error is logged instead of
                            // being silently dropped.
                            if (listeners.isEmpty())
                                x4.c_2.c("Lottie encountered an error but no failure listener was added:", error);
                            else
                                for (Object listener : listeners) ((f0) listener).onResult(error);
                        }
                    }
                }
                return;
            }
            case 6: a8_2.e((WebView) this.payload); return;
            case 7: MessagingServiceImpl.d((CommunicatorMessageImpl) this.payload); return;
            case 8: MaxAdViewImpl.m((MaxAdViewImpl) this.payload); return;
            case 9: com.applovin.impl.mediation.g_2.k((com.applovin.impl.mediation.g_2) this.payload); return;
            case 10: t1_2.D((t1_2) this.payload); return;
            // Every tag of 11 or above falls to this default case.
            default: y3_2.r((y3_2) this.payload); return;
        }
    }
}
