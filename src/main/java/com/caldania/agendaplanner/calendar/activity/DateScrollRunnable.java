/*
 * Moves the calendar views and event list to today; it must run on the UI thread. The month pagers
 * and week view move only while shown. The event list scrolls only if today has an index. It then
 * shows the progress bar and, 300 ms later, posts a BackgroundTaskRunnable with this object, code
 * 2 and the view type.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import i3.MonthChangedEvent;
import app.calendar.ui.BackgroundTaskRunnable;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

import java.util.Calendar;

public final class DateScrollRunnable implements Runnable {
    public final DeferredDateScroll deferred;

    public DateScrollRunnable(DeferredDateScroll deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void run() {

        LocalDate date = new LocalDate();
        // A pager moves only when it is visible and has an adapter; false jumps straight to the
        // page without animation.
        if (deferred.activity.monthviewpager_main.getVisibility() == View.VISIBLE && deferred.activity.monthviewpager_main.getAdapter() != null) {
            deferred.activity.monthviewpager_main.setCurrentItem(deferred.activity.calendarView.getPositionForDate(date), false);
        }
        if (deferred.activity.monthviewpager.getVisibility() == View.VISIBLE && deferred.activity.monthviewpager.getAdapter() != null) {
            deferred.activity.monthviewpager.setCurrentItem(deferred.activity.calendarView.getPositionForDate(date), false);
        }
        if (deferred.activity.weekviewcontainer.getVisibility() == View.VISIBLE) {
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
            // Joda months run 1 to 12 but Calendar.MONTH is zero-based, so March (3) is set as 2.
            instance.set(Calendar.MONTH, date.getMonthOfYear() - 1);
            instance.set(Calendar.YEAR, date.getYear());
            deferred.activity.mWeekView.goToDate(instance);
        }


        LinearLayoutManager lm = (LinearLayoutManager) deferred.activity.mRvEvents.getLayoutManager();

        // Halts any running fling so it does not carry on past the jump below.
        deferred.activity.mRvEvents
                .stopScroll();

        // If today has no entry in indextrack, the list stays put, but the progress bar and
        // follow-up task still run.
        if (deferred.activity.indextrack.containsKey(new LocalDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()))) {
            Integer ps = deferred.activity.indextrack.get(new LocalDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()));
            if (deferred.activity.isAppBarExpanded()) {
                deferred.activity.calendarView.setCurrentmonth(new LocalDate());
            }
            deferred.activity.expandedfirst = ps - 3;


            MainActivity.topspace = 20;

            // Scrolls to three rows before today's row, the same value stored in expandedfirst.
            lm.scrollToPosition(ps - 3);
            EventBus.getDefault().post(new MonthChangedEvent(date, 0));


            deferred.activity.month = date.getDayOfMonth();

            MainActivity.lastdate = date;

        }
        deferred.activity.mPbProcessing.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new BackgroundTaskRunnable(this, 2, deferred.viewType), 300);
    }
}
