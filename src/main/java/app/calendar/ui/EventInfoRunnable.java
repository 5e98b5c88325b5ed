package app.calendar.ui;

import android.util.Log;

import com.google.android.gms.ads.AdView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.OfflineEventQueryRunnable;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.FirstAnimationEndListener;

import model.CalendarEvent;

/**
 * Deferred action chosen by caseId. The receiver and argument are cast to the types each case
 * expects.
 */
public final class EventInfoRunnable implements Runnable {
    public final Object receiver;
    // Selects which action run() performs.
    public final int caseId;
    public final Object argument;

    public EventInfoRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                OfflineEventQueryRunnable eventTriggerUiUpdater = (OfflineEventQueryRunnable) this.receiver;
                String str = (String) this.argument;
                eventTriggerUiUpdater.activity.startDateText.setText(str);
                eventTriggerUiUpdater.activity.endDateText.setText(str);
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.showEndTime = false;
                return;
            case 1:
                // Clears canShowEventTimeInInfo, which case 2 reads. Case 2 only shows the time
                // views when the flag is true and never hides them, so this must run first for
                // them to stay hidden.
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str2 = (String) this.argument;
                eventLoader.mainActivity.eventrangetextview.setText(str2);
                eventLoader.mainActivity.mTvStartDate.setText(str2);
                eventLoader.mainActivity.mTvEndDate.setText(str2);
                eventLoader.mainActivity.mTvStartTime.setVisibility(8);
                eventLoader.mainActivity.mTvEndTime.setVisibility(8);
                eventLoader.mainActivity.canShowEventTimeInInfo = false;
                return;
            case 2:
                FirstAnimationEndListener showInfoRunnable = (FirstAnimationEndListener) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.eventLoader.mainActivity.loadMaxBanner1();
                } else {
                    // This banner is built on the static MainActivity.mainActivity, not on the
                    // loader's activity. The container is emptied before the add, so it holds only
                    // the new banner.
                    showInfoRunnable.eventLoader.mainActivity.adView1 = new AdView(MainActivity.mainActivity);
                    showInfoRunnable.eventLoader.mainActivity.adView1.setAdUnitId(showInfoRunnable.eventLoader.mainActivity.getString(R.string.editevent_banner));
                    showInfoRunnable.eventLoader.mainActivity.adContainerView1.removeAllViews();
                    showInfoRunnable.eventLoader.mainActivity.ad_placehol.invalidate();
                    showInfoRunnable.eventLoader.mainActivity.adContainerView1.addView(showInfoRunnable.eventLoader.mainActivity.adView1);
                    MainActivity activity = showInfoRunnable.eventLoader.mainActivity;
                    activity.loadBanner1(activity.adView1);
                }
                showInfoRunnable.eventLoader.mainActivity.closebtn.setVisibility(0);
                // This is a case-sensitive substring test: any title containing "Holidays" hides
                // edit and delete. A null title throws here.
                if (calendarEvent.title.contains("Holidays")) {
                    showInfoRunnable.eventLoader.mainActivity.mImgEdit.setVisibility(8);
                    showInfoRunnable.eventLoader.mainActivity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.eventLoader.mainActivity.mImgEdit.setVisibility(0);
                    showInfoRunnable.eventLoader.mainActivity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "1457");
                showInfoRunnable.eventLoader.mainActivity.eventnametextview.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvLocation.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvReminderText.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvDescription.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.roundrect.setVisibility(0);
                // The range text set by case 1 stays hidden here; only the start and end date
                // views are shown.
                showInfoRunnable.eventLoader.mainActivity.eventrangetextview.setVisibility(8);
                showInfoRunnable.eventLoader.mainActivity.mTvStartDate.setVisibility(0);
                showInfoRunnable.eventLoader.mainActivity.mTvEndDate.setVisibility(0);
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
