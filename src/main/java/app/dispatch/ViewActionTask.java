package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;
import com.caldania.agendaplanner.calendar.activity.MainActivity$ProcessingClickListener;
import com.caldania.agendaplanner.calendar.activity.MainActivity$WeekViewCallback$TodayClickListener;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment$ActionCallback$ClickListener;
import com.applovin.impl.q1_2;
import com.applovin.impl.s3_2;
import com.applovin.impl.x_2;

import java.util.Calendar;
import java.util.concurrent.Executors;

import dates.CalendarDate;

/**
 * Runnable whose kind selects an action. The receiver must have the type that branch casts it to,
 * or run throws ClassCastException.
 */
public final class ViewActionTask implements Runnable
{
    @Override
    public final void run()
    {
        // kind selects which of the bundled tasks runs on receiver
        switch(kind)
        {
        case 0:
        {
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)receiver;
            // Re-applies the app bar state stored in mIsExpanded.
            eventloader.this$0.mAppBar.e(eventloader.this$0.mIsExpanded, true, true);
            return;
        }

        case 1:
        {
            MainActivity$ProcessingClickListener listener = (MainActivity$ProcessingClickListener)receiver;
            // The dialog is dismissed only while it is showing. The progress bar is hidden in
            // either case.
            if(listener.this$0.progressDialog.isShowing())
            {
                listener.this$0.progressDialog.dismiss();
            }
            listener.this$0.mPbProcessing.setVisibility(View.GONE);
            return;
        }

        case 2:
        {
            MainActivity$WeekViewCallback$TodayClickListener listener = (MainActivity$WeekViewCallback$TodayClickListener)receiver;
            // The week view only jumps to today while its container is visible.
            if(listener.this$1.this$0.weekviewcontainer.getVisibility() == View.VISIBLE)
            {
                CalendarDate date = new CalendarDate();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, date.getDayOfMonth());
                // Calendar.MONTH counts from 0, so the CalendarDate month is reduced by one; month
                // 3 becomes 2.
                cal.set(Calendar.MONTH, date.getMonth() - 1);
                cal.set(Calendar.YEAR, date.getYear());
                listener.this$1.this$0.mWeekView.g(cal);
            }
            return;
        }

        case 3:
        {
            AfterCallFragment$ActionCallback$ClickListener listener = (AfterCallFragment$ActionCallback$ClickListener)receiver;
            // Each run creates a new single-thread executor, so this work happens off the calling
            // thread.
            Executors.newSingleThreadExecutor().execute(new WorkerTask(3, listener));
            return;
        }

        case 4:
            q1_2.B((q1_2)receiver);
            return;

        case 5:
            s3_2.d((s3_2)receiver);
            return;

        // Any kind outside 0 to 5 lands here.
        default:
            x_2.k((x_2)receiver);
            return;
        }
    }

    public ViewActionTask(int i, Object obj)
    {
        kind = i;
        receiver = obj;
    }

    public final int kind;
    public final Object receiver;
}
