/*
 * Static helpers that activities call for small window, view and system-service chores. Requesting
 * the battery optimization exemption fills an ImageAlertDialog's fields and then shows it. The
 * other helpers style the window or status bar, expand a bottom sheet to the full display height,
 * briefly disable a view, strip HTML to text, check for a running service or raise the soft
 * keyboard. The methods share no state and act only on the activity, view or context passed in.
 */
package com.caldania.agendaplanner.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActivityUiUtils {

    /**
     * Does nothing below API 28 or when the package already ignores battery optimizations.
     * Otherwise it fills the dialog's public fields before show(), and both buttons end by
     * dismissing it.
     */
    public static void requestBatteryOptimizationExemption(final Activity activity) {
        if (Build.VERSION.SDK_INT >= 28 && !((PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(activity.getPackageName())) {
            final ImageAlertDialog dialog = new ImageAlertDialog(activity);
            dialog.setCancelable(true);
            dialog.mTitle = activity.getResources().getString(R.string.ignore_battery_alert_title);
            dialog.mImageResId = android.R.drawable.ic_dialog_alert;
            dialog.mImageVisibility = View.GONE;
            dialog.mMsg = activity.getResources().getString(R.string.ignore_battery_alert_message);
            String allowText = activity.getResources().getString(R.string.allow);
            View.OnClickListener allowListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // If starting the system request screen throws, the error is only printed and
                    // the dialog still closes.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            };
            dialog.dismiss();
            dialog.mYesText = allowText;
            dialog.mYesListener = allowListener;
            String cancelText = activity.getResources().getString(R.string.cancel);
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            };
            dialog.dismiss();
            dialog.mNoText = cancelText;
            dialog.mNoListener = cancelListener;
            // show() throws BadTokenException when the activity window can no longer host a
            // dialog; it is swallowed, so the caller never sees it.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException unused) {
            }
        }
    }

    /**
     * Ends disabled and is re-enabled 1000 ms later through a Handler on the calling thread, so
     * the view ignores clicks for about one second.
     */
    public static void disableViewBriefly(final View view) {
        view.setEnabled(true);
        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Returns "" for null. Otherwise it parses the HTML (through HtmlUtils on API 24 and up,
     * Html.fromHtml below), takes the text and trims the surrounding whitespace.
     */
    public static String htmlToPlainText(String text) {
        if (text == null) {
            return "";
        }
        return (Build.VERSION.SDK_INT >= 24 ? HtmlUtils.fromHtml(text) : Html.fromHtml(text)).toString().trim();
    }

    /**
     * Gives exactly htmlToPlainText's result, including "" for null input.
     */
    public static String formatDescription(String text) {
        return htmlToPlainText(text);
    }

    /**
     * Matches the fully qualified class name against every running service reported, with no count
     * limit; returns false when none match.
     */
    public static boolean isServiceRunning(Context context, Class<?> service) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the status bar colour to 0, which is fully transparent, after adding a window flag,
     * then replaces the window background with the given drawable.
     */
    public static void applyWindowBackground(Activity activity, Drawable background) {
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().setStatusBarColor(0);
        activity.getWindow().setBackgroundDrawable(background);
    }

    /**
     * Requires the dialog to already hold the design_bottom_sheet view. It sizes that view to the
     * display height in pixels, e.g. 2340 on a 1080x2340 screen, then expands the sheet.
     */
    public static void expandBottomSheet(AppCompatActivity activity, BottomSheetDialog bottomSheetDialog) {
        FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        // The params are null when the sheet has no parent layout yet; then the height stays
        // unchanged and only the state is set.
        if (layoutParams != null) {
            layoutParams.height = heightPixels;
        }
        frameLayout.setLayoutParams(layoutParams);
        // 3 = STATE_EXPANDED
        behavior.setState(3);
    }

    /**
     * Flags 0 asks for the keyboard with no extra show options.
     */
    public static void showKeyboard(final EditText editText, Activity activity) {
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(editText, 0);
    }

    /**
     * Adds one window flag and clears another before colouring the status bar with the
     * white_background resource.
     */
    public static void setStatusBarWhite(MainActivity activity) {
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(activity.getResources().getColor(R.color.white_background));
    }
}
