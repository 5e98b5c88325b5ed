/*
 * Moves a GooglecalenderViewForCaller's pager forward one page for types 0 and 2, or logs a
 * Dismiss analytics event and dismisses a ReminderDialog for type 1. Type 0 briefly disables the
 * tapped view before paging, while type 2 pages straight away. Other types do nothing.
 */
package app.calendar.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caldania.agendaplanner.callerinfo.others.GooglecalenderViewForCaller;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.reminder.ReminderDialog;

public final class NextPageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NextPageClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GooglecalenderViewForCaller calendarView = (GooglecalenderViewForCaller) this.target;
                calendarView.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                ViewPager2 viewPager = calendarView.viewPager;
                // smoothScroll false jumps without animation. On the last page, ViewPager2 clamps
                // the index to the final item, so the page stays put.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                // Refreshes after the page change, and also when the index was clamped and the
                // page did not move.
                calendarView.refreshCurrentView();
                return;
            case 1:
                ReminderDialog reminderDialog = (ReminderDialog) this.target;
                int defaultSelection = ReminderDialog.DEFAULT_VALUE;
                reminderDialog.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                Bundle bundle = new Bundle();
                // Logged before dismiss, as event SetReminderDialog with Button set to Dismiss.
                bundle.putString("Button", "Dismiss");
                reminderDialog.analytics.logEvent("SetReminderDialog", bundle);
                reminderDialog.dismiss();
                return;
            case 2:
                GooglecalenderViewForCaller callerCalendarView = (GooglecalenderViewForCaller) this.target;
                ViewPager2 viewPager2 = callerCalendarView.viewPager;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, false);
                callerCalendarView.refreshCurrentView();
                return;
        }
    }
}
