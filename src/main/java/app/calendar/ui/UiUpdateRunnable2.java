package app.calendar.ui;

import android.view.MotionEvent;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.util.ArrayList;

import model.CalendarEvent;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class UiUpdateRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Kind sits between target and payload here. Payload must have the type its kind casts to, or
     * run() throws ClassCastException.
     */
    public UiUpdateRunnable2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;

                uiUpdater.activity.eventInfoText.setText(event.info);
                break;
            }
            case 1: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                ArrayList attendees = (ArrayList) payload;

                // The adapter gets the new list and redraws before visibility is decided.
                uiUpdater.activity.attendeeAdapter.setItems(attendees);
                uiUpdater.activity.attendeeAdapter.notifyDataSetChanged();
                // An empty list hides the icon, the list and the layout together, so no empty
                // attendee section shows.
                if (attendees.size() > 0) {
                    uiUpdater.activity.attendeeIcon.setVisibility(View.VISIBLE);
                    uiUpdater.activity.attendeeList.setVisibility(View.VISIBLE);
                    uiUpdater.activity.attendeeLayout.setVisibility(View.VISIBLE);
                } else {
                    uiUpdater.activity.attendeeIcon.setVisibility(View.GONE);
                    uiUpdater.activity.attendeeList.setVisibility(View.GONE);
                    uiUpdater.activity.attendeeLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                com.applovin.impl.adview.a_2.e((com.applovin.impl.adview.a_2) target, (MotionEvent) payload);
                break;
            }
            case 3: {
                l2_2.G((AppLovinAdDisplayListener) target, (AppLovinAd) payload);
                break;
            }
            case 4: {
                l2_2.i((AppLovinNativeAdLoadListener) target, (AppLovinError) payload);
                break;
            }
            // Kinds above 4 and negative kinds all reach this branch.
            default: {
                MaxFullscreenAdImpl.b_2.e((MaxFullscreenAdImpl.b_2) target, (MaxAd) payload);
                break;
            }
        }
    }
}
