/*
 * Handles a tap on one calendar event's delete control: it logs an analytics event, then opens a
 * cancelable confirmation dialog whose Delete button goes to DeleteEventConfirmClickListener,
 * which receives this listener and the dialog, and whose Cancel button goes to
 * CancelDeleteListener2.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import model.CalendarEvent;

public final class DeleteEventClickListener2
  implements View.OnClickListener
{
  /**
   * Public and set once in the constructor, so the confirm handler, given this instance, can reach
   * both the loader and the event.
   */
  public final EventLoader eventLoader;
  public final CalendarEvent event;
  
  public DeleteEventClickListener2(EventLoader eventLoader, CalendarEvent event)
  {
    this.eventLoader = eventLoader;
    this.event = event;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ActivityUiUtils.disableViewBriefly(paramView);
    Bundle bundle = new Bundle();
    bundle.putString("Button", "Delete SetEvent");
    eventLoader.activity.mFirebaseAnalytics.logEvent("Home", bundle);
    CustomAlertDialog customAlertDialog = new CustomAlertDialog(MainActivity.mainActivity);
    customAlertDialog.setCancelable(true);
    customAlertDialog.title = eventLoader.activity.getString(R.string.alert);
    customAlertDialog.iconResId = android.R.drawable.ic_dialog_alert;
    customAlertDialog.message = eventLoader.activity.getResources().getString(R.string.delete_event_confirmation);
    customAlertDialog.setPositiveButton(eventLoader.activity.getResources().getString(R.string.delete), new DeleteEventConfirmClickListener(this, customAlertDialog));
    customAlertDialog.setNegativeButton(eventLoader.activity.getResources().getString(R.string.cancel), new CancelDeleteListener2(customAlertDialog));
    try
    {
      customAlertDialog.show();
      return;
    }
    catch (WindowManager.BadTokenException localBadTokenException) {}
  }
}
