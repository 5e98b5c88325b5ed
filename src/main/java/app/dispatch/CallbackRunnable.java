/*
 * Runs one of four deferred UI actions chosen by tag, and the tag also fixes which type the
 * payload is cast to. Tag 1 shows the close button. Tags 2 and 3 do the same teardown: they
 * dismiss the activity's progress dialog if it is showing and hide its processing bar, reaching
 * the activity through different owner chains.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.DeleteEventConfirmClickListener;
import com.caldania.agendaplanner.calendar.activity.DateScrollRunnable;

public final class CallbackRunnable implements Runnable {
    public final Object payload;
    public final int tag;

    public CallbackRunnable(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A tag outside 0 to 3 does nothing, and a payload of the wrong type for its tag throws
        // ClassCastException.
        switch (tag) {
            case 0:
                MainActivity.m((MainActivity) this.payload);
                return;
            case 1:
                ((EventLoader) this.payload).activity.closebtn.setVisibility(View.VISIBLE);
                return;
            case 2:
                DeleteEventConfirmClickListener eventConfirmClickListener = (DeleteEventConfirmClickListener) this.payload;
                // The isShowing check means a dialog that is already closed is not dismissed a
                // second time.
                if (eventConfirmClickListener.clickListener.eventLoader.activity.progressDialog.isShowing())
                    eventConfirmClickListener.clickListener.eventLoader.activity.progressDialog.dismiss();
                eventConfirmClickListener.clickListener.eventLoader.activity.mPbProcessing.setVisibility(View.GONE);
                return;
            case 3:
                DateScrollRunnable runnable = (DateScrollRunnable) this.payload;
                if (runnable.deferred.activity.progressDialog.isShowing())
                    runnable.deferred.activity.progressDialog.dismiss();
                runnable.deferred.activity.mPbProcessing.setVisibility(View.GONE);
                return;
        }
    }
}
