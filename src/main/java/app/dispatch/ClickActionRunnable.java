/*
 * Dispatches on tag to one of seven actions on the payload, and the tag decides the payload's cast
 * type. The actions are a MainActivity call, hiding the today-date row, handing one of two
 * click-listener types to a fresh single-thread executor, and three static calls on library types.
 */
package app.dispatch;

import android.view.View;

import androidx.appcompat.widget.g2_2;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.WorkerClickListener;
import com.caldania.agendaplanner.calendar.activity.TodayDateHideAction;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallWorkerClickListener;
import com.applovin.impl.s3_2;
import com.applovin.impl.t1_2;
import com.applovin.impl.y3_2;

import java.util.concurrent.Executors;

public final class ClickActionRunnable implements Runnable
{
    public final Object payload;
    public final int tag;

    public ClickActionRunnable(int tag, Object payload) { this.tag = tag; this.payload = payload; }

    @Override public final void run()
    {
        // Every tag of 6 or above falls to the default case, so an unknown tag casts the payload
        // to y3_2.
        switch (tag)
        {
            case 0: MainActivity.f((MainActivity) this.payload); return;
            case 1: ((TodayDateHideAction) this.payload).host.mRlTodayDate.setVisibility(View.GONE); return;
            case 2:
            {
                View.OnClickListener listener = (WorkerClickListener) this.payload;
                // Each run creates its own single-thread executor, so the wrapped listener work
                // runs off the calling thread and never waits behind an earlier run.
                Executors.newSingleThreadExecutor().execute(new g2_2(2, listener));
                return;
            }
            case 3:
            {
                View.OnClickListener listener = (AfterCallWorkerClickListener) this.payload;
                Executors.newSingleThreadExecutor().execute(new g2_2(3, listener));
                return;
            }
            case 4: s3_2.g((s3_2) this.payload); return;
            case 5: t1_2.G((t1_2) this.payload); return;
            default: y3_2.u((y3_2) this.payload); return;
        }
    }
}
