/*
 * Shows a time picker dialog and writes the chosen time back into the hosting activity. The
 * arguments "time_value" (an "H:M" string or "ignore") and "from" decide the initial time and
 * which activity method receives the result. On save it builds a millisecond timestamp for today
 * at the picked time and derives an end time one hour later. It then calls either
 * CreateEventActivity or CreateReminderActivity, and the host must be of that type for the cast to
 * succeed. Both arguments must be supplied, because they are used later without null checks.
 */
package app.calendar.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.reminders.activities.CreateReminderActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.recur.CalendarEventHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimePickerFragment extends androidx.fragment.app.DialogFragment {
    public TimePicker timePicker;
    public String timeValue;
    public String from;
    public TextView saveButton, cancelButton;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogThemeForTimePicker);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_time, container, false);

        saveButton = rootView.findViewById(R.id.time_save_picker);
        cancelButton = rootView.findViewById(R.id.time_cancel_picker);

        timePicker = rootView.findViewById(R.id.tp);

        // Follows the device's 12- or 24-hour setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("time_value"))) {
            timeValue = getArguments().getString("time_value");
        }

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("from"))) {
            from = getArguments().getString("from");
        }

        String timeInArray[];

        // A value like "9:05" splits into hour 9 and minute 5 and presets the picker. "ignore"
        // instead takes the picker's current time, passes it through
        // CalendarEventHelper.addTenMinutes and applies the returned H:M.
        if (!timeValue.equalsIgnoreCase("ignore")) {
            timeInArray = timeValue.split(":", 2);
            int mHour = Integer.parseInt(timeInArray[0]);
            int mMinute = Integer.parseInt(timeInArray[1]);

            timePicker.setCurrentHour(mHour);
            timePicker.setCurrentMinute(mMinute);
        } else {

            String finalEndTime = CalendarEventHelper.addTenMinutes(timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());

            timeInArray = finalEndTime.split(":", 2);

            timePicker.setCurrentHour(Integer.valueOf(timeInArray[0]));
            timePicker.setCurrentMinute(Integer.valueOf(timeInArray[1]));
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUiUtils.disableViewBriefly(v);

                int hours = 0;
                int minutes = 0;

                hours = timePicker.getCurrentHour();
                minutes = timePicker.getCurrentMinute();


                // calendar holds today's date at the picked hour and minute, with seconds and
                // milliseconds cleared. c is not read.
                Calendar calendar = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hours);
                calendar.set(Calendar.MINUTE, minutes);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);


                // Neither string is zero-padded, so 9:05 becomes "9:5".
                String selectedTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                String startEventTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();

                String[] timeInArray;

                // The end time defaults to one hour after the selected start time
                java.text.DateFormat timeFormat = new SimpleDateFormat("HH:mm");
                String fianlTime;
                // The HH:mm parse accepts the unpadded form. Adding an hour and formatting as
                // HH:mm wraps past midnight, e.g. 23:30 gives "00:30".
                try {
                    Calendar endCal = new GregorianCalendar(TimeZone.getDefault());
                    endCal.setTime(timeFormat.parse(startEventTime));
                    endCal.add(Calendar.HOUR, 1);
                    java.text.DateFormat outputFormat = new SimpleDateFormat("HH:mm");
                    outputFormat.setTimeZone(TimeZone.getDefault());
                    fianlTime = outputFormat.format(endCal.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    fianlTime = null;
                }

                timeInArray = fianlTime.split(":", 2);

                // Moving the picker to the end time means the reads below, and startEventCal,
                // reflect the end time rather than the selection.
                timePicker.setCurrentHour(Integer.valueOf(timeInArray[0]));
                timePicker.setCurrentMinute(Integer.valueOf(timeInArray[1]));

                String endTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();


                // Holds today's date at the end time, e.g. a start of 14:20 gives 15:20.
                Calendar startEventCal = Calendar.getInstance();

                startEventCal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                startEventCal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                startEventCal.set(Calendar.SECOND, 0);
                startEventCal.set(Calendar.MILLISECOND, 0);


                // Event screens receive the result here; any other "from" value sends it to the
                // reminder screen.
                if (from.equalsIgnoreCase("repeat") || from.equalsIgnoreCase("start_time") || from.equalsIgnoreCase("end_time")) {

                    CreateEventActivity activity = (CreateEventActivity) getActivity();
                    if (activity != null && !TextUtils.isEmpty(from)) {


                        // A new start time also resets the end to one hour later. "repeat" and
                        // "end_time" only set the end time, using the selected time.
                        if (from.equalsIgnoreCase("start_time")) {

                            activity.setStartTime(selectedTime, calendar.getTimeInMillis());

                            activity.setEndTime(endTime, startEventCal.getTimeInMillis());
                        } else {
                            activity.setEndTime(selectedTime, calendar.getTimeInMillis());
                        }
                    }
                } else {

                    CreateReminderActivity activity = (CreateReminderActivity) getActivity();
                    if (activity != null) {
                        activity.setTime(selectedTime, calendar.getTimeInMillis());
                    }
                }

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityUiUtils.disableViewBriefly(v);

                dismiss();
            }
        });
        return rootView;
    }
}
