/*
 * Runs one deferred UI update chosen by caseId. Case 0 shows a date-only event in the activity
 * held by an EventTriggerUiUpdater: the same string goes into both date labels, the time labels
 * are hidden, and hasTime is cleared. Case 1 does the same for the MainActivity held by an
 * EventLoader and clears canShowEventTimeInInfo. Case 2 loads a banner for a
 * FirstAnimationEndListener and reveals the event-info views, re-showing times only while that
 * flag is still set. Any other caseId does nothing.
 */
package app.calendar.ui;

import android.util.Log;

import com.google.android.gms.ads.AdView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.FirstAnimationEndListener;

import model.CalendarEvent;

public final class EventInfoRunnable implements Runnable {
    /**
     * EventTriggerUiUpdater for case 0, EventLoader for case 1, FirstAnimationEndListener for case
     * 2.
     */
    public final Object receiver;
    // Selects which action run() performs.
    public final int caseId;
    /**
     * A String for cases 0 and 1 and a CalendarEvent for case 2.
     */
    public final Object argument;

    /**
     * Arguments come in the order receiver, caseId, argument. The casts happen only in run(), so a
     * wrong pairing fails there.
     */
    public EventInfoRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                String str = (String) this.argument;
                // The same string on both date labels, GONE (8) time labels and hasTime = false
                // together mark the event as shown by date only.
                eventTriggerUiUpdater.activity.startDateText.setText(str);
                eventTriggerUiUpdater.activity.endDateText.setText(str);
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.hasTime = false;
                return;
            case 1:
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str2 = (String) this.argument;
                eventLoader.activity.eventrangetextview.setText(str2);
                eventLoader.activity.mTvStartDate.setText(str2);
                eventLoader.activity.mTvEndDate.setText(str2);
                eventLoader.activity.mTvStartTime.setVisibility(8);
                eventLoader.activity.mTvEndTime.setVisibility(8);
                // With this flag false, case 2 leaves mStartTime and mEndTime hidden.
                eventLoader.activity.canShowEventTimeInInfo = false;
                return;
            case 2:
                FirstAnimationEndListener showInfoRunnable = (FirstAnimationEndListener) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                // This step matches case 2 of EventDetailRunnable except for the receiver type.
                // When CalendarApp.applovinReady is false, an AdView is built on
                // MainActivity.mainActivity with the editevent_banner unit id and takes the place
                // of the container's previous contents.
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.eventLoader.activity.loadMaxBanner1();
                } else {
                    showInfoRunnable.eventLoader.activity.adView1 = new AdView(MainActivity.mainActivity);
                    showInfoRunnable.eventLoader.activity.adView1.setAdUnitId(showInfoRunnable.eventLoader.activity.getString(R.string.editevent_banner));
                    showInfoRunnable.eventLoader.activity.adContainerView1.removeAllViews();
                    showInfoRunnable.eventLoader.activity.ad_placehol.invalidate();
                    showInfoRunnable.eventLoader.activity.adContainerView1.addView(showInfoRunnable.eventLoader.activity.adView1);
                    // The local alias refers to the same activity and only shortens the
                    // loadBanner1 call.
                    MainActivity activity = showInfoRunnable.eventLoader.activity;
                    activity.loadBanner1(activity.adView1);
                }
                showInfoRunnable.eventLoader.activity.closebtn.setVisibility(0);
                // A title containing "Holidays" (case-sensitive) hides the edit and delete icons;
                // any other title shows them (0 is View.VISIBLE).
                if (calendarEvent.title.contains("Holidays")) {
                    showInfoRunnable.eventLoader.activity.mImgEdit.setVisibility(8);
                    showInfoRunnable.eventLoader.activity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.eventLoader.activity.mImgEdit.setVisibility(0);
                    showInfoRunnable.eventLoader.activity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "1457");
                showInfoRunnable.eventLoader.activity.eventnametextview.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvLocation.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvReminderText.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvDescription.setVisibility(0);
                showInfoRunnable.eventLoader.activity.roundrect.setVisibility(0);
                // The combined range label is hidden while the separate start and end date labels
                // are shown.
                showInfoRunnable.eventLoader.activity.eventrangetextview.setVisibility(8);
                showInfoRunnable.eventLoader.activity.mTvStartDate.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvEndDate.setVisibility(0);
                // The time labels appear only if canShowEventTimeInInfo is still true. Otherwise
                // they keep whatever visibility they had, which is GONE after case 1.
                if (showInfoRunnable.eventLoader.activity.canShowEventTimeInInfo) {
                    showInfoRunnable.eventLoader.activity.mTvStartTime.setVisibility(0);
                    showInfoRunnable.eventLoader.activity.mTvEndTime.setVisibility(0);
                }
                // The icons and remaining labels are revealed whatever the event is.
                showInfoRunnable.eventLoader.activity.calendaricon.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mImgLocation.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mImgReminderIcon.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mImgDescription.setVisibility(0);
                showInfoRunnable.eventLoader.activity.holidaytextview.setVisibility(0);
                showInfoRunnable.eventLoader.activity.eventfixstextview.setVisibility(0);
                return;
        }
    }
}
