package app.calendar.ui;

import android.util.Log;

import com.google.android.gms.ads.AdView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.OfflineEventQueryRunnable;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.SecondAnimationEndListener;

import model.CalendarEvent;

/**
 * Deferred action chosen by caseId. The receiver and argument are cast per case, so a wrong
 * pairing throws only when run() executes.
 */
public final class EventDetailRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object receiver;
    public final Object argument;

    public EventDetailRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                OfflineEventQueryRunnable eventTriggerUiUpdater = (OfflineEventQueryRunnable) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                eventTriggerUiUpdater.activity.titleText.setText(calendarEvent.title);
                return;
            case 1:
                // Clears canShowEventTimeInInfo so that case 2 leaves the time views hidden; case
                // 2 only ever makes them visible.
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str = (String) this.argument;
                eventLoader.mainActivity.eventrangetextview.setText(str);
                eventLoader.mainActivity.mTvStartDate.setText(str);
                eventLoader.mainActivity.mTvEndDate.setText(str);
                eventLoader.mainActivity.mTvStartTime.setVisibility(8);
                eventLoader.mainActivity.mTvEndTime.setVisibility(8);
                eventLoader.mainActivity.canShowEventTimeInInfo = false;
                return;
            case 2:
                SecondAnimationEndListener showInfoRunnable = (SecondAnimationEndListener) this.receiver;
                CalendarEvent calendarEvent2 = (CalendarEvent) this.argument;
                // Mirrors EventInfoRunnable case 2 for SecondAnimationEndListener. The MAX banner is used when
                // ready; otherwise a fresh BannerAdView on MainActivity.mainActivity replaces
                // whatever the container held.
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.eventLoader.mainActivity.loadMaxBanner1();
                } else {
                    showInfoRunnable.eventLoader.mainActivity.adView1 = new AdView(MainActivity.mainActivity);
                    showInfoRunnable.eventLoader.mainActivity.adView1.setAdUnitId(showInfoRunnable.eventLoader.mainActivity.getString(R.string.editevent_banner));
                    showInfoRunnable.eventLoader.mainActivity.adContainerView1.removeAllViews();
                    showInfoRunnable.eventLoader.mainActivity.ad_placehol.invalidate();
                    showInfoRunnable.eventLoader.mainActivity.adContainerView1.addView(showInfoRunnable.eventLoader.mainActivity.adView1);
                    showInfoRunnable.eventLoader.mainActivity.loadBanner1(showInfoRunnable.eventLoader.mainActivity.adView1);
                }
                showInfoRunnable.eventLoader.mainActivity.closebtn.setVisibility(0);
                // Titles containing "Holidays" (case-sensitive) hide edit and delete. A null title
                // throws.
                if (calendarEvent2.title.contains("Holidays")) {
                    showInfoRunnable.eventLoader.mainActivity.mImgEdit.setVisibility(8);
                    showInfoRunnable.eventLoader.mainActivity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.eventLoader.mainActivity.mImgEdit.setVisibility(0);
                    showInfoRunnable.eventLoader.mainActivity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "964");
                showInfoRunnable.eventLoader.mainActivity.eventnametextview.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvLocation.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvReminderText.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvDescription.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.roundrect.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.eventrangetextview.setVisibility(8);
                showInfoRunnable.eventLoader.mainActivity.mTvStartDate.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvEndDate.setVisibility(0);
                // The time views become visible only if no earlier step cleared this flag.
                if (showInfoRunnable.eventLoader.mainActivity.canShowEventTimeInInfo) {
                    showInfoRunnable.eventLoader.mainActivity.mTvStartTime.setVisibility(0);
                    showInfoRunnable.eventLoader.mainActivity.mTvEndTime.setVisibility(0);
                }
                showInfoRunnable.eventLoader.mainActivity.calendaricon.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mImgLocation.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mImgReminderIcon.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mImgDescription.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.holidaytextview.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.eventfixstextview.setVisibility(0);
                return;
        }
    }
}
