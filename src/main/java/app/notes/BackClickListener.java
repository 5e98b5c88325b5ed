/*
 * Forwards a click to the shared MainActivity instance, running its back-press handling as if the
 * back button were pressed.
 */
package app.notes;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MainActivity.mainActivity.onBackPressed();
    }
}
