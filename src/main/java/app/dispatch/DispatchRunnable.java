/*
 * Runs one of five actions selected by tag. Four are static calls taking a MainActivity, an
 * AfterCallFragment, an InputStream or a library network object. The other wraps an
 * ExecutorClickListener and runs it on a new single-thread executor. Any unknown tag takes the
 * default branch.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.ExecutorClickListener;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;

import java.io.InputStream;
import java.util.concurrent.Executors;

public final class DispatchRunnable implements Runnable
{
    public final Object payload;
    public final int tag;

    public DispatchRunnable(int tag, Object payload) { this.tag = tag; this.payload = payload; }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0: MainActivity.p((MainActivity) this.payload); return;
            case 1:
            {
                View.OnClickListener listener = (ExecutorClickListener) this.payload;
                // A new executor is created on every run, so this task never queues behind work
                // from an earlier click.
                Executors.newSingleThreadExecutor().execute(new androidx.emoji2.text.m_2(4, listener));
                return;
            }
            case 2: AfterCallFragment.d((AfterCallFragment) this.payload); return;
            case 3: x4.h_2.b((InputStream) this.payload); return;
            default: com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) this.payload); return;
        }
    }
}
