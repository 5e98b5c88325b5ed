/*
 * Handles the after-call add-event tap. It closes the bottom sheet, logs the button to analytics
 * and stores the chosen date in shared AppConstants fields. It then restarts MainActivity on its
 * calendar tab, and half a second later closes the after-call fragment if its close button is
 * still visible.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;

import org.joda.time.LocalDate;

public final class EventAddClickListener implements View.OnClickListener {
    public final AfterCallFragment fragment;
    /**
     * Year, month and day of the date to preselect. The month is 1-based, because LocalDate
     * expects that.
     */
    public final int year;
    public final int month;
    public final int day;

    public EventAddClickListener(AfterCallFragment afterCallFragment, int year, int month, int day) {
        this.fragment = afterCallFragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onClick(View it) {
        ActivityUiUtils.disableViewBriefly(it);
        fragment.mBottomSheetDialog.dismiss();
        Bundle params = new Bundle();
        params.putString("Button", "Event Add");
        fragment.mFirebaseAnalytics.logEvent("CallerInfo", params);
        // LocalDate throws an exception for out-of-range parts, such as month 0 or day 32.
        LocalDate calendarDate = new LocalDate(this.year, this.month, this.day);
        // Both shared fields receive the same text, with a two-digit day, a two-digit month and a
        // four-digit year, separated by dashes.
        AppConstants.selectedTitle = calendarDate.toString("dd-MM-yyyy");
        AppConstants.selectedLocation = calendarDate.toString("dd-MM-yyyy");
        // Any running MainActivity is finished first, so only the newly started instance remains.
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }

        // The extras select the calendar tab, turn ads off and mark the launch as coming from the
        // caller screen.
        fragment.startActivity((new Intent(AfterCallFragment.mActivity, MainActivity.class)).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", false).putExtra("isFromCaller", true));
        (new Handler()).postDelayed(() -> new CloseButtonRunnable(this).run(), 500L);
    }
}
