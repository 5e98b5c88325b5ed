/*
 * Reacts to an app-op change by relaunching the overlay-permission screen with its own intent, so
 * the screen is rebuilt after the permission state changes.
 */
package app.calendar.ui;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Build;

import com.caldania.agendaplanner.activities.OverlayPermissionActivity;

public final class OverlayRestartListener implements AppOpsManager.OnOpChangedListener {
    public final OverlayPermissionActivity activity;
    public final AppOpsManager appOps;

    public OverlayRestartListener(OverlayPermissionActivity activity, AppOpsManager appOps) {
        this.activity = activity;
        this.appOps = appOps;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onOpChanged(String op, String packageName) {
        // Stops watching first so later op changes don't relaunch the screen again.
        appOps.stopWatchingMode(this);
        Intent intent = activity.getIntent();
        intent.setFlags(335642624);
        // On one manufacturer the current screen is kept rather than finished before the relaunch.
        if (!Build.MANUFACTURER.equals("realme")) {
            activity.finish();
        }
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
