/*
 * Handles a tap on an event's edit control. It logs an analytics event, then copies the selected
 * event's values from shared static fields into a Bundle. It starts CreateEventActivity with
 * EVENT_ACTION set to EDIT, and half a second later posts EditEventCloseRunnable to the current
 * thread's looper.
 */
package com.caldania.agendaplanner.calendar.activity;

import static com.caldania.agendaplanner.utils.AppConstants.*;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class EditEventClickListener implements View.OnClickListener
  {
    public final EventLoader eventLoader;
    
    public EditEventClickListener(EventLoader eventLoader)
    {
      this.eventLoader = eventLoader;
    }
    
    @Override
    public final void onClick(View paramView)
    {
      ActivityUiUtils.disableViewBriefly(paramView);
      Intent localIntent = new Intent(MainActivity.mainActivity, CreateEventActivity.class);
      pendingTitle = "TYPE_EVENTS";
      Bundle bundle = new Bundle();
      bundle.putString("Button", "Event Edit");
      eventLoader.activity.mFirebaseAnalytics.logEvent("Home", bundle);
      // The same bundle used for analytics is reused here, so its "Button" entry also travels to
      // the editor with the edit extras.
      bundle.putString(calAccountKey, selectedRepeat);
      bundle.putLong(calIdKey, calLastId);
      bundle.putString(calTitleKey, lastSelectedDate);
      bundle.putBoolean(calIsAllDayKey, isSelectionActive);
      // When isSelectionActive is true it is also sent as the all-day flag, and both time extras
      // are sent as empty strings rather than left out.
      if (isSelectionActive)
      {
        bundle.putString(calStartTimeKey, "");
        bundle.putString(calEndTimeKey, "");
      }
      else
      {
        // the editor expects upper-case AM/PM markers
        bundle.putString(calStartTimeKey, selectedDescription.replace("am", "AM").replace("pm", "PM"));
        // For example, "9:30 am" becomes "9:30 AM"; replace changes every occurrence of the
        // lower-case pair, not only a trailing marker.
        bundle.putString(calEndTimeKey, selectedAccount.replace("am", "AM").replace("pm", "PM"));
      }
      bundle.putString(calStartDateKey, selectedTitle);
      bundle.putString(calEndDateKey, selectedLocation);
      Log.e("CAL_EDATE_VALUE", selectedLocation);
      bundle.putString(calLocationKey, selectedStartTime);
      bundle.putString(calDescriptionKey, selectedEndTime);
      bundle.putString("EVENT_ACTION", "EDIT");
      localIntent.putExtras(bundle);
      eventLoader.activity.startActivity(localIntent);
      // close the detail panel once the editor has opened
      new Handler().postDelayed(new EditEventCloseRunnable(this), 500L);
    }
  }
