/*
 * Shows a date picker in a dialog fragment and reports the chosen date to the screen that opened
 * it. The caller passes a day-month-year text under "date_value" and a source tag under "from".
 * onCreateView presets the picker from that text and wires Save and Cancel. Save builds both the
 * text form and the chosen day's midnight in milliseconds, then routes them by source. A repeat
 * source goes to callback, start and end dates go to CreateEventActivity, and anything else goes
 * to CreateReminderActivity.
 */
package app.calendar.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import callbacks.DatePickListener;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.reminders.activities.CreateReminderActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    public TextView cancelView, saveView;
    /**
     * dateValue holds the preset date text or "ignore"; source decides where Save sends the
     * result.
     */
    public String dateValue, source;
    public DatePicker datePicker;
    public DatePickListener callback = null;
    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the fragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.DialogThemeForTimePicker);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_date, container, false);
        this.saveView = this.rootView.findViewById(R.id.date_save_picker);
        this.cancelView = this.rootView.findViewById(R.id.date_cancel_picker);
        this.datePicker = this.rootView.findViewById(R.id.dp);
        // Days before today cannot be picked; the one-second margin puts the minimum just before
        // the current moment.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        // Each argument is copied only when present and non-empty; otherwise the field keeps what
        // it already held.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("date_value"))) {
            dateValue = getArguments().getString("date_value");
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("from"))) {
            source = getArguments().getString("from");
        }

        // dates are passed as day-month-year
        if (!dateValue.equalsIgnoreCase("ignore")) {
            // The limit of 3 yields at most three parts. For a day 5, month 3 text, the parts are
            // "5", "3" and the year.
            final String[] dateParam = dateValue.split("-", 3);
            int year = Integer.parseInt(dateParam[2]);
            int month = Integer.parseInt(dateParam[1]);
            int day = Integer.parseInt(dateParam[0]);

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 3 is passed as 2, and the hour, minute and
            // second are set to midnight of that day.
            calendar.set(Integer.parseInt(dateParam[2]), Integer.parseInt(dateParam[1]) - 1, Integer.parseInt(dateParam[0]), 0, 0, 0);
            // Only a preset later than now moves the picker, for example to the given year,
            // zero-based month 2, day 5. A preset of today or earlier leaves the picker at its
            // starting date.
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                datePicker.updateDate(year - 1 + 1, month - 1, day - 1 + 1);
            }
        }

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUiUtils.disableViewBriefly(v);
                // Starts from now, then overwrites day, month, year and every time field, giving
                // midnight of the picked day in the device time zone.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.YEAR, datePicker.getYear());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // The picker's month is zero-based, so one is added for the text, with no zero
                // padding. Day 5 of March reads "5-3-" followed by the year.
                Integer mMonth = Integer.parseInt(String.valueOf(datePicker.getMonth())) + 1;
                String timeOn = datePicker.getDayOfMonth() + "-" + mMonth + "-" + datePicker.getYear();
                Log.e("timeOn", timeOn);
                // The split result is only used by the log lines below.
                final String[] mTime = timeOn.split("-", 3);
                for (String s : mTime) {
                    Log.e("mTime", s);
                }
                Log.e("mTime1", mTime[0]);
                Log.e("mTime2", mTime[1]);
                Log.e("mTime3", mTime[2]);

                try {
                    // The three event-screen sources cast the host to CreateEventActivity. If the
                    // host is another activity, the cast throws ClassCastException, which the
                    // catch below prints before the dialog is dismissed.
                    if (source.equalsIgnoreCase("repeat") || source.equalsIgnoreCase("start_date") || source.equalsIgnoreCase("end_date")) {
                        CreateEventActivity createEventActivity = (CreateEventActivity) getActivity();
                        if (createEventActivity != null && !TextUtils.isEmpty(source)) {
                            if (source.equalsIgnoreCase("repeat")) {
                                // For "repeat" only the text is passed, through callback. A
                                // picker that the system recreated has none, and passes nothing.
                                if (callback != null) {
                                    callback.onValueSelected(0, timeOn);
                                }
                            } else if (source.equalsIgnoreCase("start_date")) {
                                // Start and end dates are each given both the text and the
                                // midnight timestamp.
                                createEventActivity.setStartDate(timeOn, calendar.getTimeInMillis());
                            } else {
                                createEventActivity.setEndDate(timeOn, calendar.getTimeInMillis());
                            }
                        }
                    } else {
                        // Every other source, whatever its value, is sent to
                        // CreateReminderActivity.setDate.
                        CreateReminderActivity createReminderActivity = (CreateReminderActivity) getActivity();
                        if (createReminderActivity != null) {
                            createReminderActivity.setDate(timeOn, calendar.getTimeInMillis());
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // Also runs after the catch, so the picker closes even when no receiver took the
                // date.
                dismiss();
            }
        });


        // Cancel closes the picker without reporting anything.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUiUtils.disableViewBriefly(v);
                dismiss();
            }
        });

        return this.rootView;
    }

}
