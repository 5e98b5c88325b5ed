/*
 * Runnable with a kind code and a single target. Kind 0 reads an EVENT_ID extra from the event
 * activity's intent and stores it. When READ_CALENDAR is granted, it also starts an
 * EventTriggerUiUpdater on a new single-thread executor. Kind 1 shows the main screen's today-date
 * row, and other kinds do nothing.
 */
package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * One Runnable switched on kind.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int i2, Object o2) {
        this.kind = i2;
        this.target = o2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventTriggerActivity eventTriggerActivity = (EventTriggerActivity) this.target;

                if (eventTriggerActivity.getIntent().hasExtra("EVENT_ID")) {
                    // hasExtra is checked first, so the default of 0 is returned only if the extra
                    // exists but is not a long.
                    eventTriggerActivity.triggerEventId = eventTriggerActivity.getIntent().getLongExtra("EVENT_ID", 0);
                    HashMap hashMap = new HashMap();
                    // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the ID is
                    // still stored, but nothing is loaded.
                    if (ContextCompat.checkSelfPermission(eventTriggerActivity, "android.permission.READ_CALENDAR") == 0) {
                        // The updater gets the activity and an empty map, and runs off the calling
                        // thread.
                        Executors.newSingleThreadExecutor().execute(new EventTriggerUiUpdater(eventTriggerActivity, hashMap));
                    }
                    return;
                }
                return;
            }
            case 1:
                ((MainActivity) this.target).mRlTodayDate.setVisibility(View.VISIBLE);
                return;
        }
    }
}
