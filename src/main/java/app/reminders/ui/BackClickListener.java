/*
 * Click listener that treats any click on its view as a back press on the statically held
 * MainActivity instance.
 */
package app.reminders.ui;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

public final class BackClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        MainActivity.mainActivity.onBackPressed();
    }
}
