package app.calendar.ui;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import ads.BannerAdView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.MainActivity.EventLoader.InfoReloadTask;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.utils.ImageViewUtils;

import model.CalendarEvent;

import tasks.CompletableTask;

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
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                eventTriggerUiUpdater.activity.titleText.setText(calendarEvent.title);
                return;
            case 1:
                // Clears canShowEventTimeInInfo so that case 2 leaves the time views hidden; case
                // 2 only ever makes them visible.
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str = (String) this.argument;
                eventLoader.activity.eventrangetextview.setText(str);
                eventLoader.activity.mTvStartDate.setText(str);
                eventLoader.activity.mTvEndDate.setText(str);
                eventLoader.activity.mTvStartTime.setVisibility(8);
                eventLoader.activity.mTvEndTime.setVisibility(8);
                eventLoader.activity.canShowEventTimeInInfo = false;
                return;
            case 2:
                InfoReloadTask.ShowInfoRunnable showInfoRunnable = (InfoReloadTask.ShowInfoRunnable) this.receiver;
                CalendarEvent calendarEvent2 = (CalendarEvent) this.argument;
                // Mirrors EventInfoRunnable case 2 for InfoReloadTask. The MAX banner is used when
                // ready; otherwise a fresh BannerAdView on MainActivity.mainActivity replaces
                // whatever the container held.
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.outer.loader.activity.loadMaxBanner1();
                } else {
                    showInfoRunnable.outer.loader.activity.adView1 = new BannerAdView(MainActivity.mainActivity);
                    showInfoRunnable.outer.loader.activity.adView1.setAdUnitId(showInfoRunnable.outer.loader.activity.getString(R.string.editevent_banner));
                    showInfoRunnable.outer.loader.activity.adContainerView1.removeAllViews();
                    showInfoRunnable.outer.loader.activity.ad_placehol.invalidate();
                    showInfoRunnable.outer.loader.activity.adContainerView1.addView(showInfoRunnable.outer.loader.activity.adView1);
                    showInfoRunnable.outer.loader.activity.loadBanner1(showInfoRunnable.outer.loader.activity.adView1);
                }
                showInfoRunnable.outer.loader.activity.closebtn.setVisibility(0);
                // Titles containing "Holidays" (case-sensitive) hide edit and delete. A null title
                // throws.
                if (calendarEvent2.title.contains("Holidays")) {
                    showInfoRunnable.outer.loader.activity.mImgEdit.setVisibility(8);
                    showInfoRunnable.outer.loader.activity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.outer.loader.activity.mImgEdit.setVisibility(0);
                    showInfoRunnable.outer.loader.activity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "964");
                showInfoRunnable.outer.loader.activity.eventnametextview.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvLocation.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvReminderText.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvDescription.setVisibility(0);
                showInfoRunnable.outer.loader.activity.roundrect.setVisibility(0);
                showInfoRunnable.outer.loader.activity.eventrangetextview.setVisibility(8);
                showInfoRunnable.outer.loader.activity.mTvStartDate.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvEndDate.setVisibility(0);
                // The time views become visible only if no earlier step cleared this flag.
                if (showInfoRunnable.outer.loader.activity.canShowEventTimeInInfo) {
                    showInfoRunnable.outer.loader.activity.mTvStartTime.setVisibility(0);
                    showInfoRunnable.outer.loader.activity.mTvEndTime.setVisibility(0);
                }
                showInfoRunnable.outer.loader.activity.calendaricon.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mImgLocation.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mImgReminderIcon.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mImgDescription.setVisibility(0);
                showInfoRunnable.outer.loader.activity.holidaytextview.setVisibility(0);
                showInfoRunnable.outer.loader.activity.eventfixstextview.setVisibility(0);
                return;
            case 3:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.receiver, (Long) this.argument);
                return;
            case 4:
                // ImageViewUtils.g takes the Uri first and the view second, the reverse of this
                // runnable's fields.
                ImageView imageView = (ImageView) this.receiver;
                ImageViewUtils.g((Uri) this.argument, imageView);
                return;
            default:
                // Only failure touches the task: an Exception is recorded and swallowed, and a
                // normal return leaves the task as it was.
                final Runnable runnable = (Runnable) this.receiver;
                final CompletableTask.CompletionHandler handler = (CompletableTask.CompletionHandler) this.argument;
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((CompletableTask.TaskHandler) handler).task.setException(e);
                }
                return;
        }
    }
}
