package app.calendar.ui;

import android.util.Log;
import android.webkit.WebView;

import ads.BannerAdView;

import eventbus.BusEvent;
import eventbus.Subscriber;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.MainActivity.EventLoader.InfoLoadTask;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.p1_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;

import java.util.Map;

import model.CalendarEvent;

import tasks.CompletableTask;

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
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                String str = (String) this.argument;
                eventTriggerUiUpdater.activity.startDateText.setText(str);
                eventTriggerUiUpdater.activity.endDateText.setText(str);
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.timeVisible = false;
                return;
            case 1:
                // Clears canShowEventTimeInInfo, which case 2 reads. Case 2 only shows the time
                // views when the flag is true and never hides them, so this must run first for
                // them to stay hidden.
                EventLoader eventLoader = (EventLoader) this.receiver;
                String str2 = (String) this.argument;
                eventLoader.activity.eventrangetextview.setText(str2);
                eventLoader.activity.mTvStartDate.setText(str2);
                eventLoader.activity.mTvEndDate.setText(str2);
                eventLoader.activity.mTvStartTime.setVisibility(8);
                eventLoader.activity.mTvEndTime.setVisibility(8);
                eventLoader.activity.canShowEventTimeInInfo = false;
                return;
            case 2:
                InfoLoadTask.ShowInfoRunnable showInfoRunnable = (InfoLoadTask.ShowInfoRunnable) this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) this.argument;
                if (CalendarApp.applovinReady) {
                    showInfoRunnable.outer.loader.activity.loadMaxBanner1();
                } else {
                    // This banner is built on the static MainActivity.mainActivity, not on the
                    // loader's activity. The container is emptied before the add, so it holds only
                    // the new banner.
                    showInfoRunnable.outer.loader.activity.adView1 = new BannerAdView(MainActivity.mainActivity);
                    showInfoRunnable.outer.loader.activity.adView1.setAdUnitId(showInfoRunnable.outer.loader.activity.getString(R.string.editevent_banner));
                    showInfoRunnable.outer.loader.activity.adContainerView1.removeAllViews();
                    showInfoRunnable.outer.loader.activity.ad_placehol.invalidate();
                    showInfoRunnable.outer.loader.activity.adContainerView1.addView(showInfoRunnable.outer.loader.activity.adView1);
                    MainActivity activity = showInfoRunnable.outer.loader.activity;
                    activity.loadBanner1(activity.adView1);
                }
                showInfoRunnable.outer.loader.activity.closebtn.setVisibility(0);
                // This is a case-sensitive substring test: any title containing "Holidays" hides
                // edit and delete. A null title throws here.
                if (calendarEvent.title.contains("Holidays")) {
                    showInfoRunnable.outer.loader.activity.mImgEdit.setVisibility(8);
                    showInfoRunnable.outer.loader.activity.mImgDelete1.setVisibility(8);
                } else {
                    showInfoRunnable.outer.loader.activity.mImgEdit.setVisibility(0);
                    showInfoRunnable.outer.loader.activity.mImgDelete1.setVisibility(0);
                }
                Log.e("0000", "1457");
                showInfoRunnable.outer.loader.activity.eventnametextview.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvLocation.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvReminderText.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvDescription.setVisibility(0);
                showInfoRunnable.outer.loader.activity.roundrect.setVisibility(0);
                // The range text set by case 1 stays hidden here; only the start and end date
                // views are shown.
                showInfoRunnable.outer.loader.activity.eventrangetextview.setVisibility(8);
                showInfoRunnable.outer.loader.activity.mTvStartDate.setVisibility(0);
                showInfoRunnable.outer.loader.activity.mTvEndDate.setVisibility(0);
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
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.receiver, (WebView) this.argument);
                return;
            case 4:
                MaxFullscreenAdImpl.e((MaxFullscreenAdImpl) this.receiver, (String) this.argument);
                return;
            case 5:
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) this.receiver, (p1_2) this.argument);
                return;
            case 6:
                // Only the entry's key, the Subscriber, is used. The event is delivered on
                // whichever thread runs this runnable.
                Map.Entry entry = (Map.Entry) this.receiver;
                BusEvent busEvent = (BusEvent) this.argument;
                ((Subscriber) entry.getKey()).onEvent(busEvent);
                return;
            default:
                // Success completes the task with a null result. An Exception is recorded on the
                // task and swallowed, so the running thread never sees it.
                final Runnable runnable = (Runnable) this.receiver;
                final CompletableTask.CompletionHandler handler = (CompletableTask.CompletionHandler) this.argument;
                try {
                    runnable.run();
                    ((CompletableTask.TaskHandler) handler).task.setResult(null);
                } catch (Exception e) {
                    ((CompletableTask.TaskHandler) handler).task.setException(e);
                }
                return;
        }
    }
}
