/*
 * Decides where the splash screen goes based on permissions. If the normal permissions are
 * missing, it opens PermissionActivity and finishes. If they are granted and
 * checkSpecialPermissions passes, it loads data and opens the main screen. If they are granted but
 * the special check fails, it opens the overlay permission screen, unless the remote bypass flag
 * and the stored bypass preference are both true, in which case it opens the main screen. Every
 * branch tests and then sets navigationStarted, so only the first call that reaches a branch
 * navigates.
 */
package app.calendar.ui;

import android.content.Intent;

import com.caldania.agendaplanner.activities.PermissionActivity;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AdLoadCallback;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

public final class SplashPermissionGate implements AdLoadCallback {
    public final SplashScreenActivity activity;

    public SplashPermissionGate(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    public final void checkPermissions() {
        SplashScreenActivity splashScreenActivity = this.activity;
        if (splashScreenActivity.permissionChecker.hasPermissions(splashScreenActivity.permissions)) {
            if (this.activity.checkSpecialPermissions()) {
                // navigationStarted is read and then set. Once it is true, later calls skip
                // navigation in every branch.
                if (!this.activity.navigationStarted.get()) {
                    this.activity.navigationStarted.set(true);
                    this.activity.loadDataAndOpenMain();
                }
            } else if (AppConstants.isBypassOverlay) {
                SharedPreferenceUtils instance = SharedPreferenceUtils.getInstance(this.activity);
                String str = AppConstants.bypassOverlayKey;
                // The default of false means that a missing preference sends the user to the
                // overlay permission screen.
                if (instance.getBooleanWithDefault(str, false)) {
                    if (!this.activity.navigationStarted.get()) {
                        this.activity.navigationStarted.set(true);
                        this.activity.loadDataAndOpenMain();
                    }
                } else if (!this.activity.navigationStarted.get()) {
                    this.activity.navigationStarted.set(true);
                    this.activity.openOverlayPermission();
                }
            } else if (!this.activity.navigationStarted.get()) {
                this.activity.navigationStarted.set(true);
                this.activity.openOverlayPermission();
            }
        } else if (!this.activity.navigationStarted.get()) {
            this.activity.navigationStarted.set(true);
            this.activity.startActivity(new Intent(this.activity, PermissionActivity.class));
            // Finishing the splash screen removes it from the back stack behind the permission
            // screen.
            this.activity.finish();
        }
    }
}
