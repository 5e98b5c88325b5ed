package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

/**
 * Same tag and payload scheme as CallbackRunnable.
 */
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
        }
    }
}
