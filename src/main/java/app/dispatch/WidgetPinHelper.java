/*
 * Asks the launcher, through AppWidgetManager, to pin the named widget provider with no extras;
 * callback is sent if pinning succeeds.
 */
package app.dispatch;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

public final class WidgetPinHelper {
    public static void requestPin(AppWidgetManager manager, ComponentName name,
                                  PendingIntent callback) {
        manager.requestPinAppWidget(name, null, callback);
    }
}
