/*
 * Gives every subclassing activity a context whose locale comes from the saved language
 * preference.
 */
package app.calendar.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

/**
 * Superclass of the app's activities: each screen starts in the language saved as
 * "selected_language" (empty keeps the device language).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so every resource the activity loads uses the
        // wrapped locale.
        super.attachBaseContext(AppConstants.wrapWithLocale(base, SharedPreferenceUtils.getInstance(base).getString("selected_language", "")));
    }
}
