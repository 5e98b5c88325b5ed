/*
 * Opens the activity's meetLink with an ACTION_VIEW intent when clicked. Any exception while
 * parsing the link or starting the activity, such as no app handling the link, is caught and
 * printed instead of crashing the screen.
 */
package app.calendar.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerActivity;

public final class ViewLinkClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public ViewLinkClickListener(EventTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(this.activity.meetLink)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
