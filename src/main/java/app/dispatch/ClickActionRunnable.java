package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

/**
 * Tag selects the action and payload must be the type its branch casts to.
 */
public final class ClickActionRunnable implements Runnable
{
    public final Object payload;
    public final int tag;

    public ClickActionRunnable(int tag, Object payload) { this.tag = tag; this.payload = payload; }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0: MainActivity.f((MainActivity) this.payload); return;
            case 1: ((MainActivity) this.payload).mRlTodayDate.setVisibility(View.GONE); return;
        }
    }
}
