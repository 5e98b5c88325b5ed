/*
 * Fills the event-info card once its show animation ends, after a 150 ms delay. It loads a banner
 * ad and shows the close button. Edit and delete appear only for non-holiday calendars. It then
 * reveals the detail rows. Views belong to owner.activity; eventInfo supplies the calendar name
 * and recurrence rule.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.google.android.gms.ads.AdView;

import model.CalendarEvent;

public final class EventInfoShowListenerOne extends AnimatorListenerAdapter {
    public final EventSelectCallback owner;
    public final CalendarEvent eventInfo;

    public EventInfoShowListenerOne(EventSelectCallback owner, CalendarEvent eventInfo) {
        this.owner = owner;
        this.eventInfo = eventInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Handler below binds to the thread delivering this callback, and the card update runs
        // there after 200 - 50 = 150 ms.
        super.onAnimationEnd(animation);

        (new Handler()).postDelayed((new Runnable() {
            @Override
            public final void run() {
                // When CalendarApp.applovinReady is set, loadMaxBanner1 supplies the ad; otherwise
                // a new AdView with the edit-event unit id is built.
                if (CalendarApp.applovinReady) {
                    owner.activity.loadMaxBanner1();
                } else {


                    owner.activity.adView1 = new AdView(MainActivity.mainActivity);
                    owner.activity.adView1.setAdUnitId(owner.activity.getString(R.string.editevent_banner));
                    // Emptying the container first leaves the new AdView as its only child before
                    // loadBanner1 requests an ad.
                    owner.activity.adContainerView1.removeAllViews();
                    owner.activity.ad_placehol.invalidate();
                    owner.activity.adContainerView1.addView(owner.activity.adView1);
                    owner.activity.loadBanner1(owner.activity.adView1);
                }
                owner.activity.closebtn.setVisibility(View.VISIBLE);
                // contains is case-sensitive and needs a non-null calendarName; any name
                // containing Holidays hides edit and delete.
                if (!eventInfo.calendarName.contains("Holidays")) {
                    owner.activity.mImgEdit.setVisibility(View.VISIBLE);
                    owner.activity.setCardActions();
                    owner.activity.mImgDelete1.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.mImgEdit.setVisibility(View.GONE);
                    owner.activity.mImgDelete1.setVisibility(View.GONE);
                }


                Log.e("0000", "5086");
                owner.activity.eventnametextview.setVisibility(View.VISIBLE);
                owner.activity.mTvLocation.setVisibility(View.VISIBLE);
                owner.activity.mTvReminderText.setVisibility(View.VISIBLE);
                owner.activity.mTvDescription.setVisibility(View.VISIBLE);
                owner.activity.roundrect.setVisibility(View.VISIBLE);
                owner.activity.eventrangetextview.setVisibility(View.GONE);
                owner.activity.mTvStartDate.setVisibility(View.VISIBLE);
                owner.activity.mTvEndDate.setVisibility(View.VISIBLE);


                // When the flag is false the time rows are left untouched and keep their earlier
                // visibility.
                if (owner.activity.canShowEventTimeInInfo) {
                    owner.activity.mTvStartTime.setVisibility(View.VISIBLE);
                    owner.activity.mTvEndTime.setVisibility(View.VISIBLE);
                }


                owner.activity.calendaricon.setVisibility(View.VISIBLE);
                owner.activity.mImgLocation.setVisibility(View.VISIBLE);
                owner.activity.mImgReminderIcon.setVisibility(View.VISIBLE);
                owner.activity.mImgDescription.setVisibility(View.VISIBLE);

                owner.activity.holidaytextview.setVisibility(View.VISIBLE);
                owner.activity.eventfixstextview.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats null as empty, so an event without a recurrence rule
                // hides the repeats row.
                owner.activity.mTvRepeats.setVisibility(TextUtils.isEmpty(eventInfo.recurrenceRule) ? View.GONE : View.VISIBLE);

            }
        }), 200L - 50L);
    }


}
