/*
 * Checks a set of runtime permissions for one activity and asks for the ones not yet granted. Call
 * hasPermissions first, because requestPermissions asks only for the list it leaves.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission checks for one activity. hasPermissions keeps the permissions still denied as
 * pending; requestPermissions asks for the pending ones with request code 200.
 */
public final class PermissionHelper {
    public final Activity activity;
    public ArrayList<String> pendingPermissions = new ArrayList<>();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public final boolean hasPermissions(String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Each call replaces the pending list, so an earlier denied set is dropped. For example,
        // checking camera and calendar with calendar already granted leaves only camera pending
        // and returns false.
        pendingPermissions = denied;
        // An empty input array returns true with nothing pending.
        return denied.isEmpty();
    }

    public final void setPendingPermissions(ArrayList<String> permissions) {
        pendingPermissions = permissions;
    }

    public final void requestPermissions() {
        // Nothing is asked when the list is empty, so a call after hasPermissions returned true
        // does nothing. The answer reaches the activity's permission-result callback with request
        // code 200.
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[0]), 200);
        }
    }
}
