/*
 * Switches the main screen to a view chosen by viewType, 200 ms after run is called. The delayed
 * task does one of three things: it applies the saved calendar layout, it clicks a tab view, or it
 * resets the screen to the plain event list. Every view it touches belongs to the MainActivity
 * reached through dateScroll.deferred.activity.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.caldania.agendaplanner.calendar.utils.MyAppBarBehavior;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

public final class CalendarViewRestorer implements Runnable {
    public final DateScrollRunnable dateScroll;
    /**
     * Selects the branch in run. It is compared case-insensitively and must not be null.
     */
    public final String viewType;

    public CalendarViewRestorer(DateScrollRunnable dateScroll, String viewType) {
        this.dateScroll = dateScroll;
        this.viewType = viewType;
    }

    @Override
    public final void run() {
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one; the UI thread fits, since every step touches views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {

                if (viewType.equalsIgnoreCase("TYPE_CALENDAR")) {
                    // The saved layout value maps 0 to day, 1 to week, 2 to month and 3 to
                    // calendar view; any other value leaves the layout unchanged.
                    int p = SharedPreferenceUtils.getInstance(MainActivity.mainActivity).getInt("CALENDAR_VIEW_TYPE");
                    if (p == 0) {
                        dateScroll.deferred.activity.showDayView();
                    } else if (p == 1) {
                        dateScroll.deferred.activity.showWeekView();
                    } else if (p == 2) {
                        dateScroll.deferred.activity.showMonthView();
                    } else if (p == 3) {
                        dateScroll.deferred.activity.showCalendarView();
                    }
                } else if (viewType.equalsIgnoreCase("TYPE_WEEKS")) {
                    // performClick runs the view's own click listener, so the switch goes through
                    // the same path as a tap.
                    dateScroll.deferred.activity.mLlWeek.performClick();
                } else if (viewType.equalsIgnoreCase("TYPE_WEEKS_DAY")) {
                    dateScroll.deferred.activity.mLlDay.performClick();
                } else if (viewType.equalsIgnoreCase("TYPE_REMINDER")) {
                    dateScroll.deferred.activity.mTabLlReminder.performClick();
                } else {
                    dateScroll.deferred.activity.setBottomHighlight(-1);
                    // If the floating action buttons are expanded, this only collapses them and
                    // returns, skipping the reset below.
                    if (dateScroll.deferred.activity.isAllFabsVisible) {
                        dateScroll.deferred.activity.fabHide();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Event");
                    dateScroll.deferred.activity.mFirebaseAnalytics.logEvent("Home", bundle);
                    dateScroll.deferred.activity.unLockDrawer();
                    // A zero delay still queues this behind the current message, so the today-date
                    // bar appears after the rest of this reset.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            dateScroll.deferred.activity.mRlTodayDate.setVisibility(0);
                        }
                    }, 0);

                    dateScroll.deferred.activity.mFabAddOptions.setVisibility(View.VISIBLE);
                    dateScroll.deferred.activity.setBottomHighlight(-1);
                    dateScroll.deferred.activity.mIsExpanded = false;
                    dateScroll.deferred.activity.mAppBar.setExpanded(false, false);
                    // Leaves only the event list showing. The drag-disable cast below needs the
                    // app bar's layout params to be CoordinatorLayout params holding a
                    // MyAppBarBehavior.
                    dateScroll.deferred.activity.monthviewpager.setVisibility(View.GONE);
                    dateScroll.deferred.activity.yearviewpager.setVisibility(View.GONE);
                    dateScroll.deferred.activity.weekviewcontainer.setVisibility(View.GONE);
                    dateScroll.deferred.activity.mRvEvents.setVisibility(View.VISIBLE);
                    dateScroll.deferred.activity.mFrameContainer.setVisibility(View.GONE);
                    ((MyAppBarBehavior) ((CoordinatorLayout.LayoutParams) dateScroll.deferred.activity.mAppBar.getLayoutParams()).getBehavior()).dragEnabled = false;
                    dateScroll.deferred.activity.mArrowImageView.setVisibility(View.INVISIBLE);
                    dateScroll.deferred.activity.drawerLayout.closeDrawers();
                }
            }
        }, 200);

    }
}
