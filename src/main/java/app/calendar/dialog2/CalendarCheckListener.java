/*
 * Applies a picked calendar to the event form. On a calendar radio button's change, it reads that
 * calendar's id and color from the adapter's list. It writes the name, id and a rounded color
 * badge into the CreateEventActivity behind the dialog's callback, then dismisses the handler's
 * dialog. The isChecked flag is not read, so any state change of the button runs this path.
 */
package app.calendar.dialog2;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.CompoundButton;

import callbacks.CalendarPickListener;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;

public final class CalendarCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final int position;
    public final CalendarAccountDialog.CalendarAdapter adapter;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        CalendarPickListener callback = adapter.dialog.callback;
        long id = adapter.calendars.get(position).id;
        // The name comes from the button's text, which CalendarAdapter set to the calendar's
        // displayName.
        String displayName = button.getText().toString();
        int color = adapter.calendars.get(position).color;
        // the callback is the calendar picker of CreateEventActivity
        CreateEventActivity.CalendarPickHandler handler = (CreateEventActivity.CalendarPickHandler)callback;

        Log.e("CreateEventActivity", "id " + id + " displayName " + displayName + " color " + color + " userActivated false");
        handler.activity.mRlCalendar.setVisibility(0);
        handler.activity.mTvCalendar.setText(displayName);
        handler.activity.calId = id;
        GradientDrawable drawable = new GradientDrawable();
        // Builds a rounded badge using the _10 dimension as corner radius and the calendar's color
        // as fill, then sets it behind the calendar name.
        drawable.setCornerRadius(handler.activity.resources.getDimensionPixelSize(R.dimen._10));
        drawable.setColor(color);
        handler.activity.mLlCalendarBg.setBackground(drawable);
        // Dismisses the dialog stored on the handler, after the id, name and badge have all been
        // written.
        handler.dialog.dismiss();
    }

    public CalendarCheckListener(CalendarAccountDialog.CalendarAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
}
