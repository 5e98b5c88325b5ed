/*
 * Click handler for the overlay-permission dialog. For kind 0 it sends the user to the vendor
 * security-center permission editor for this app and then dismisses the dialog. Target and dialog
 * are held as Object and cast only inside kind 0; other kinds do nothing.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.caldania.agendaplanner.activities.OverlayPermissionActivity;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    /**
     * Kind 0 needs an OverlayPermissionActivity target and a Dialog.
     */
    public OverlayPermissionClickListener(Object target, int kind, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                OverlayPermissionActivity activity = (OverlayPermissionActivity) target;
                Dialog permissionDialog = (Dialog) dialog;
                int ignoredValue = OverlayPermissionActivity.defaultValue;

                // Opens the MIUI per-app permission editor
                try {
                    Intent sIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    sIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    // The extra_pkgname extra tells the editor which app's permissions to open.
                    sIntent.putExtra("extra_pkgname", activity.getPackageName());
                    activity.startActivity(sIntent);
                } catch (ActivityNotFoundException e) {
                    // If no activity handles the intent, the exception is only printed and the
                    // click still carries on to dismiss.
                    e.printStackTrace();
                }
                // Dismissal sits after the try, so the dialog closes whether or not the editor
                // opened.
                permissionDialog.dismiss();
                return;
            }
        }
    }
}
