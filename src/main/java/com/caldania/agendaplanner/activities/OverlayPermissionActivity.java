/*
 * Asks the user to allow this app to draw over other apps. While it waits, it shows a two-image
 * slider that advances every four seconds while the screen is visible. onCreate, onResume and the
 * settings result each call checkSpecialPermissions first, and when it returns true,
 * proceedToNextScreen opens MainActivity or LanguageActivity based on the
 * language_selected_first_time preference. The button either shows an in-app dialog for three
 * listed manufacturers, or registers an app-ops watcher and opens the system overlay settings with
 * request code 107. handler and slideRunnable are shared: onPause, onStop and onDestroy cancel the
 * slide, and onResume posts it again.
 */
package com.caldania.agendaplanner.activities;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.calendar.ui.BaseActivity;
import app.calendar.ui.OverlayPermissionClickListener;
import app.calendar.ui.OverlayRestartListener;
import app.calendar.ui.PopUpLaunchRunnable;
import app.ui.ImageSliderAdapter;

import java.util.Arrays;
import java.util.List;

public class OverlayPermissionActivity  extends BaseActivity {

    private ViewPager2 viewPager;
    /**
     * Index of the page the auto-advance runnable last moved to; it wraps back to 0 after the last
     * page.
     */
    private int currentPage = 0;
    Handler handler;

    private TextView allowPermissionButton;
    WormDotsIndicator dotsIndicator;
    Runnable slideRunnable;
    /**
     * Passed as-is to OverlayPermissionClickListener when the dialog's settings button is wired.
     */
    public static final int defaultValue = 0x0;
    /**
     * Read from darkModeKey in onCreate; when true it forces the dark slider images and the dark
     * dialog animation, whatever nightMode or the system theme say.
     */
    private boolean darkTheme = false;
    /**
     * Read from themeManualKey with default false; when true and darkTheme is false, the light
     * images and animation are used even if the system is in night mode.
     */
    private boolean nightMode = false;
    /**
     * Only assigned when the button takes the settings path; onResume and onActivityResult pass it
     * to stopWatchingMode once the permission is held.
     */
    private OverlayRestartListener appOpsWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_permission);

        // Initialize views
        viewPager = findViewById(R.id.viewPager);
        allowPermissionButton = findViewById(R.id.allowPermissionButton);
        dotsIndicator = findViewById(R.id.dotsIndicator);
        SharedPreferenceUtils instance = SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this);
        this.darkTheme = instance.getBoolean(AppConstants.darkModeKey);
        this.nightMode = instance.getBooleanWithDefault(AppConstants.themeManualKey, false);
        // Setup ViewPager with a list of images
        List<Integer> images = Arrays.asList(R.drawable.image2,R.drawable.image1);
        List<Integer> imagesDark = Arrays.asList(R.drawable.image2_dark,R.drawable.image1_dark);
        List<Integer> imagesLight = Arrays.asList(R.drawable.image2,R.drawable.image1);
        // Precedence is darkTheme, then nightMode, then the system night flag; for example
        // darkTheme false, nightMode false and uiMode night yes selects image2_dark and
        // image1_dark.
        if(this.darkTheme){
            imagesLight = imagesDark;
        }
        else if(this.nightMode){
            imagesLight = imagesLight;
        }
        else if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            imagesLight = imagesDark;
        }else {
             imagesLight = images;

        }
        ImageSliderAdapter adapter = new ImageSliderAdapter(imagesLight);
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager2(viewPager);
        // If the overlay permission is already held, the screen routes on at once; finish() does
        // not end onCreate, so the preference write and slide setup below still run.
        boolean isRoot = checkSpecialPermissions();

        if (isRoot) {
            proceedToNextScreen();
        }
        // Written on every creation of this screen, before and independent of whether the
        // permission is ever granted.
        SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this).setBoolean(AppConstants.bypassOverlayKey, true);
        handler = new Handler(Looper.getMainLooper());
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                // With two images itemCount is 2, so pages go 0, 1, 0, 1: at index 1 (itemCount -
                // 1) the runnable resets to 0 instead of incrementing.
                int itemCount = viewPager.getAdapter().getItemCount();
                if (currentPage == itemCount - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                viewPager.setCurrentItem(currentPage, true);
                // The runnable reposts itself, so the slide keeps going until removeCallbacks is
                // called in onPause, onStop or onDestroy.
                handler.postDelayed(this, 4000); // 4000ms delay between slides
            }
        };
        handler.postDelayed(slideRunnable, 4000);
        allowPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new dialog is built on each tap, so the isShowing check below only sees this
                // fresh instance.
                Dialog overlayPerDialog = new Dialog(OverlayPermissionActivity.this);

                // Show background dialog for Xiaomi device
                if (!isFinishing()) {

                    // These manufacturers get an explanatory dialog whose button hands off to
                    // OverlayPermissionClickListener; all other devices go straight to the system
                    // settings flow in the else branch.
                    if (Build.MANUFACTURER.equals("Xiaomi") | Build.MANUFACTURER.equals("Redmi") | Build.MANUFACTURER.equals("POCO")) {
                        if (!overlayPerDialog.isShowing()) {
                            overlayPerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // requestFeature must run before setContentView on a window, otherwise
                            // the platform throws, so the order of these three calls matters.
                            overlayPerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // Hide title bar
                            overlayPerDialog.setContentView(R.layout.dialog_overlay_per);

                            TextView gotoSettings = overlayPerDialog.findViewById(R.id.gotoSettings);
                            LottieAnimationView lottieAnimationView = overlayPerDialog.findViewById(R.id.lottie_permission);

                            // Same theme precedence as the slider images: darkTheme, then
                            // nightMode, then the system night flag.
                            if (darkTheme) {
                                lottieAnimationView.setAnimation(R.raw.permission_overlay_dark);
                                lottieAnimationView.playAnimation();
                            } else if (nightMode) {
                                lottieAnimationView.setAnimation(R.raw.permission_overlay);
                                lottieAnimationView.playAnimation();
                            } else {
                                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                    lottieAnimationView.setAnimation(R.raw.permission_overlay_dark);
                                    lottieAnimationView.playAnimation();
                                } else {
                                    lottieAnimationView.setAnimation(R.raw.permission_overlay);
                                    lottieAnimationView.playAnimation();
                                }
                            }

                            overlayPerDialog.show();

                            // The listener receives this activity, defaultValue and the dialog
                            // itself.
                            gotoSettings.setOnClickListener(new OverlayPermissionClickListener(OverlayPermissionActivity.this,defaultValue, overlayPerDialog));

                        }

                    } else {
                        // Get AppOpsManager
                        AppOpsManager amanager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

                        // Check if permission is granted
                        if (amanager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                            boolean isRoot = checkSpecialPermissions();

                            if (isRoot) {
                                proceedToNextScreen();
                            }
                            else {
                                restartOverlayPermission();
                            }

                        }
                        // Registers for changes to the overlay op of this package; onResume or
                        // onActivityResult unregister it once the permission is seen as granted.
                        appOpsWatcher = new OverlayRestartListener(OverlayPermissionActivity.this,amanager);
                        amanager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), appOpsWatcher);

                            try {
                                // Open settings to allow overlay permission
                                Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(myIntent, 107);

                                // PopUpLaunchRunnable is posted half a second after the settings
                                // request, on the looper of the current thread.
                                new Handler(Looper.myLooper()).postDelayed(new PopUpLaunchRunnable(OverlayPermissionActivity.this), 500);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                    }
                }
            }
        });

    }



    /**
     * The API 33+ branch and the older branch take the same steps. With the permission held, a
     * true language_selected_first_time opens MainActivity on the calendar tab with ads set to
     * true, and false opens LanguageActivity with isShowBack false, finishing this screen either
     * way. Without the permission, the screen relaunches itself.
     */
    public void proceedToNextScreen() {
        if (Build.VERSION.SDK_INT >= 33) {
            boolean isRoot = checkSpecialPermissions();

            if (isRoot) {

                boolean isLanguageCompleteWant = SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this).getBooleanWithDefault("language_selected_first_time", false);

                if (isLanguageCompleteWant) {

                    startActivity(new Intent(OverlayPermissionActivity.this, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true));
                    finish();


                }
                else {

                    startActivity(new Intent(OverlayPermissionActivity.this, LanguageActivity.class).putExtra("isShowBack",false));
                    finish();
                }
            } else {

                restartOverlayPermission();
            }
        } else {

            boolean isRoot = checkSpecialPermissions();

            if (isRoot) {

                boolean isLanguageCompleteWant = SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this).getBooleanWithDefault("language_selected_first_time", false);

                if (isLanguageCompleteWant) {

                    startActivity(new Intent(OverlayPermissionActivity.this, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true));
                    finish();


                } else {

                    startActivity(new Intent(OverlayPermissionActivity.this, LanguageActivity.class).putExtra("isShowBack",false));
                    finish();
                }
            } else {

                restartOverlayPermission();
            }


        }
    }



    // Jio devices are treated as already allowed to draw overlays
    public boolean checkSpecialPermissions() {

        // For other manufacturers, API 23 and above answers with Settings.canDrawOverlays, and
        // below API 23 the method falls through to false.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Jio")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+ Permission APIs
                return Settings.canDrawOverlays(this);

            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Starts a fresh copy of this activity and finishes the current one, so onCreate and the
     * permission check run again from scratch.
     */
    public void restartOverlayPermission() {

        startActivity(new Intent(OverlayPermissionActivity.this, OverlayPermissionActivity.class));
        finish();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending slide so the runnable does not touch viewPager after the activity is
        // gone.
        handler.removeCallbacks(slideRunnable);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the slide after onPause removed it, with a two-second first delay.
        handler.postDelayed(slideRunnable, 2000);
        // Covers the user granting the permission in settings and coming back: routing happens
        // here, and the app-ops watcher is unregistered.
        boolean isRoot = checkSpecialPermissions();

        if (isRoot) {
            proceedToNextScreen();

            // Retrieve the AppOpsManager instance
            // Unregister the OnOpChangedListener
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            appOpsManager.stopWatchingMode(appOpsWatcher);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(slideRunnable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 matches the request code used when opening the overlay settings from the button.
        if (requestCode == 107) {
            boolean isRoot = checkSpecialPermissions();
            if (isRoot) {
                proceedToNextScreen();
                // Retrieve the AppOpsManager instance
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

                // Unregister the OnOpChangedListener
                appOpsManager.stopWatchingMode(appOpsWatcher);

            } else {
               // Without the permission, AppConstants.isBypassOverlay decides whether the user may
               // continue anyway with the same routing as proceedToNextScreen, or is sent back
               // through a relaunch of this screen.
               if(AppConstants.isBypassOverlay){
                   // Retrieve the AppOpsManager instance
                   AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                   // Unregister the OnOpChangedListener
                   appOpsManager.stopWatchingMode(appOpsWatcher);
                   boolean isLanguageCompleteWant = SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this).getBooleanWithDefault("language_selected_first_time", false);

                   if (isLanguageCompleteWant) {

                       startActivity(new Intent(OverlayPermissionActivity.this, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true));
                       finish();


                   } else {

                       startActivity(new Intent(OverlayPermissionActivity.this, LanguageActivity.class).putExtra("isShowBack",false));
                       finish();
                   }

               }else {
                   restartOverlayPermission();
               }


            }
        }
    }

    public void onBackPressed() {
        // With the bypass flag set, back press routes forward like a granted permission instead of
        // leaving; otherwise the default back behaviour applies.
        if(AppConstants.isBypassOverlay) {

            boolean isLanguageCompleteWant = SharedPreferenceUtils.getInstance(OverlayPermissionActivity.this).getBooleanWithDefault("language_selected_first_time", false);

            if (isLanguageCompleteWant) {

                startActivity(new Intent(OverlayPermissionActivity.this, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true));
                finish();


            } else {

                startActivity(new Intent(OverlayPermissionActivity.this, LanguageActivity.class).putExtra("isShowBack",false));
                finish();
            }

        }
        else {
            super.onBackPressed();
        }
    }


}
