/*
 * Applies one UI update to an event screen when run() executes, chosen by caseId. Case 0 copies a
 * CalendarEvent's title into the title label of the activity held by an EventTriggerUiUpdater.
 * Case 1 writes one date string into the range, start and end date labels of the MainActivity held
 * by an EventLoader and hides the time labels. Case 2 loads a banner and reveals the event-info
 * views for a SecondAnimationEndListener, using the flag that case 1 clears. A caseId outside 0 to
 * 2 does nothing.
 */
package app.calendar.ui;

import android.util.Log;

import com.google.android.gms.ads.AdView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.SecondAnimationEndListener;

import model.CalendarEvent;

public final class EventDetailRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    /**
     * EventTriggerUiUpdater for case 0, EventLoader for case 1, SecondAnimationEndListener for
     * case 2.
     */
    public final Object receiver;
    /**
     * A CalendarEvent for cases 0 and 2 and a date String for case 1.
     */
    public final Object argument;

    /**
     * Arguments come in the order receiver, caseId, argument, unlike the listener classes here,
     * which take caseId first.
     */
    public EventDetailRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                eventTriggerUiUpdater.activity.titleText.setText(calendarEvent.title);
                return;
            case 1:
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str = (String) this.argument;
                eventLoader.activity.eventrangetextview.setText(str);
                eventLoader.activity.mTvStartDate.setText(str);
                eventLoader.activity.mTvEndDate.setText(str);
                // 8 is View.GONE. Clearing canShowEventTimeInInfo makes a later case 2 leave the
                // time labels hidden.
                eventLoader.activity.mTvStartTime.setVisibility(8);
                eventLoader.activity.mTvEndTime.setVisibility(8);
                eventLoader.activity.canShowEventTimeInInfo = false;
                return;
            case 2:
                SecondAnimationEndListener showInfoRunnable = (SecondAnimationEndListener) this.receiver;
                CalendarEvent calendarEvent2 = (CalendarEvent) this.argument;
                // Mirrors EventInfoRunnable case 2 for SecondAnimationEndListener. The MAX banner is used when
                // ready; otherwise a fresh BannerAdView on MainActivity.mainActivity replaces
                // whatever the container held.
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.eventLoader.activity.loadMaxBanner1();
                } else {
                    // The new AdView is built on the static MainActivity.mainActivity context
                    // rather than on eventLoader.activity. It is added to the container before
                    // loadBanner1 is called on it.
                    showInfoRunnable.eventLoader.activity.adView1 = new AdView(MainActivity.mainActivity);
                    showInfoRunnable.eventLoader.activity.adView1.setAdUnitId(showInfoRunnable.eventLoader.activity.getString(R.string.editevent_banner));
                    showInfoRunnable.eventLoader.activity.adContainerView1.removeAllViews();
                    showInfoRunnable.eventLoader.activity.ad_placehol.invalidate();
                    showInfoRunnable.eventLoader.activity.adContainerView1.addView(showInfoRunnable.eventLoader.activity.adView1);
                    showInfoRunnable.eventLoader.activity.loadBanner1(showInfoRunnable.eventLoader.activity.adView1);
                }
                // 0 is View.VISIBLE.
                showInfoRunnable.eventLoader.activity.closebtn.setVisibility(0);
                // Events whose title contains "Holidays" (case-sensitive) get no edit or delete
                // icons; every other event shows both.
                if (calendarEvent2.title.contains("Holidays")) {
                    showInfoRunnable.eventLoader.activity.mImgEdit.setVisibility(8);
                    showInfoRunnable.eventLoader.activity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.eventLoader.activity.mImgEdit.setVisibility(0);
                    showInfoRunnable.eventLoader.activity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "964");
                showInfoRunnable.eventLoader.activity.eventnametextview.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvLocation.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvReminderText.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvDescription.setVisibility(0);
                showInfoRunnable.eventLoader.activity.roundrect.setVisibility(0);
                // In detail mode the combined range label is hidden and the separate start and end
                // date labels are shown instead.
                showInfoRunnable.eventLoader.activity.eventrangetextview.setVisibility(8);
                showInfoRunnable.eventLoader.activity.mTvStartDate.setVisibility(0);
                showInfoRunnable.eventLoader.activity.mTvEndDate.setVisibility(0);
                // The time labels are made visible only while canShowEventTimeInInfo is true.
                // After case 1 has cleared it, they are not touched here and stay GONE.
                if (showInfoRunnable.eventLoader.activity.canShowEventTimeInInfo) {
                    showInfoRunnable.eventLoader.activity.mTvStartTime.setVisibility(0);
                    showInfoRunnable.eventLoader.activity.mTvEndTime.setVisibility(0);
                }
                // The remaining icons and labels are shown regardless of the event.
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
