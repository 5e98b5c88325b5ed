package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.ClearEventsClickListener;
import com.caldania.agendaplanner.calendar.activity.TodayDateUpdater;
import com.applovin.impl.e2_2;
import com.applovin.impl.y3_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.dispatch.ListClearTask;
import compat.PermissionCompat;
import scheduler.DeferredAction;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * One Runnable switched on kind. Kinds other than 0 to 6 run the default branch, which calls
 * perform on a DeferredAction.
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

                // Without an EVENT_ID extra nothing happens. Without READ_CALENDAR granted (0 is
                // PERMISSION_GRANTED), eventId is still stored but no loader runs.
                if (eventTriggerActivity.getIntent().hasExtra("EVENT_ID")) {
                    eventTriggerActivity.eventId = eventTriggerActivity.getIntent().getLongExtra("EVENT_ID", 0);
                    HashMap hashMap = new HashMap();
                    if (PermissionCompat.checkSelfPermission(eventTriggerActivity, "android.permission.READ_CALENDAR") == 0) {
                        // Loading runs off the calling thread on a new single-thread executor,
                        // given an empty map.
                        Executors.newSingleThreadExecutor().execute(new EventTriggerUiUpdater(eventTriggerActivity, hashMap));
                    }
                    return;
                }
                return;
            }
            case 1:
                ((TodayDateUpdater) this.target).mainActivity.mRlTodayDate.setVisibility(View.VISIBLE);
                return;
            case 2: {
                ClearEventsClickListener listener = (ClearEventsClickListener) this.target;
                // Clearing also runs on a new single-thread executor, as ListClearTask kind 1.
                Executors.newSingleThreadExecutor().execute(new ListClearTask(1, listener));
                return;
            }
            case 3:
                com.applovin.impl.adview.a_2.l((com.applovin.impl.adview.a_2) this.target);
                return;
            case 4:
                e2_2.c((com.applovin.impl.sdk.j_2) this.target);
                return;
            case 5:
                y3_2.s((y3_2) this.target);
                return;
            case 6:
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            default:
                DeferredAction action = (DeferredAction) this.target;
                action.perform();
                return;
        }
    }
}
