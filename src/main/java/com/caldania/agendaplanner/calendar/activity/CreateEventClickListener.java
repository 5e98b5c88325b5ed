/*
 * Opens CreateEventActivity in edit mode for the event that the activity holds in AppConstants
 * statics, and copies those statics into the intent extras. It logs a Home analytics event first,
 * sets the pendingTitle global and starts the activity, then schedules a CreateEventCloseRunnable
 * half a second later.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;

public final class CreateEventClickListener implements View.OnClickListener {
    public final EventLoader eventLoader;

    public CreateEventClickListener(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventLoader eventLoader = this.eventLoader;
        ActivityUiUtils.disableViewBriefly(view);
        Intent intent = new Intent(MainActivity.mainActivity, CreateEventActivity.class);
        AppConstants.pendingTitle = "TYPE_EVENTS";
        Bundle bundle = new Bundle();
        // The same bundle is logged and then reused as the intent extras, so the launched activity
        // also receives the Button entry.
        bundle.putString("Button", "Event Edit");
        eventLoader.activity.mFirebaseAnalytics.logEvent("Home", bundle);
        bundle.putString(AppConstants.calAccountKey, AppConstants.selectedRepeat);
        bundle.putLong(AppConstants.calIdKey, AppConstants.calLastId);
        bundle.putString(AppConstants.calTitleKey, AppConstants.lastSelectedDate);
        // When isSelectionActive is true, it is sent as the all-day flag and both times go out as
        // empty strings.
        bundle.putBoolean(AppConstants.calIsAllDayKey, AppConstants.isSelectionActive);
        if (AppConstants.isSelectionActive) {
            bundle.putString(AppConstants.calStartTimeKey, "");
            bundle.putString(AppConstants.calEndTimeKey, "");
        } else {
            // Times are sent with uppercase markers, so "9:30 am" becomes "9:30 AM", and every am
            // or pm in the string is uppercased.
            bundle.putString(AppConstants.calStartTimeKey, AppConstants.selectedDescription.replace("am", "AM").replace("pm", "PM"));
            bundle.putString(AppConstants.calEndTimeKey, AppConstants.selectedAccount.replace("am", "AM").replace("pm", "PM"));
        }
        // Keys and fields are paired as written, not by matching names: the start date comes from
        // selectedTitle and the location from selectedStartTime.
        bundle.putString(AppConstants.calStartDateKey, AppConstants.selectedTitle);
        bundle.putString(AppConstants.calEndDateKey, AppConstants.selectedLocation);
        Log.e("CAL_EDATE_VALUE", AppConstants.selectedLocation);
        bundle.putString(AppConstants.calLocationKey, AppConstants.selectedStartTime);
        bundle.putString(AppConstants.calDescriptionKey, AppConstants.selectedEndTime);
        bundle.putString("EVENT_ACTION", "EDIT");
        intent.putExtras(bundle);
        eventLoader.activity.startActivity(intent);
        new Handler().postDelayed(new CreateEventCloseRunnable(this), 500L);
    }
}
