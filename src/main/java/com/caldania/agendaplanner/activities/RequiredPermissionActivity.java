/*
 * Shows a checklist of the notification, calendar and phone-state runtime permissions, marking
 * each as checked or unchecked. The icons are refreshed in onResume, so a change made in system
 * settings shows when the user returns.
 */
package com.caldania.agendaplanner.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.caldania.agendaplanner.R;

import app.calendar.ui.BaseActivity;

public class RequiredPermissionActivity extends BaseActivity {

    ImageView notificationIcon,calendarIcon,phoneStateIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_required_permission);

         phoneStateIcon = findViewById(R.id.imgPhoneState);
         calendarIcon = findViewById(R.id.imgCalender);
         notificationIcon = findViewById(R.id.imgNotification);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ContextCompat.checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED; only
        // GRANTED marks the icon as checked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
              notificationIcon.setImageResource(R.drawable.ic_checked_radio);
         }else {


               notificationIcon.setImageResource(R.drawable.ic_unchecked_radio);
        }

        // The calendar row counts as granted only when both read and write calendar permissions
        // are held; either one missing leaves it unchecked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                 calendarIcon.setImageResource(R.drawable.ic_checked_radio);
        }else {

            calendarIcon.setImageResource(R.drawable.ic_unchecked_radio);

        }

        // Each row is set explicitly in both branches, so a permission revoked since the last
        // resume turns its icon back to unchecked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phoneStateIcon.setImageResource(R.drawable.ic_checked_radio);
        }else {

            phoneStateIcon.setImageResource(R.drawable.ic_unchecked_radio);
        }
    }
}
