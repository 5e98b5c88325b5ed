/*
 * Keeps one Calendar as the only record of the picked moment. The date spinner's listener writes
 * year, month and day into it, and the time spinner's listener writes hour and minute; both then
 * report calendar.getTimeInMillis(). setDate works the other way: it loads a millisecond value
 * into the calendar, pushes its fields into both spinners and reports the value.
 */
package com.caldania.agendaplanner.callerinfo.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.caldania.agendaplanner.R;

import java.util.Calendar;

/**
 * A date spinner above a time spinner. Every change reports the picked moment in milliseconds to
 * the OnDateChangeListener.
 */
public class DateTimePicker extends LinearLayout {

    public interface OnDateChangeListener {
        void onDateChange(long date);
    }

    public DatePicker datePicker;
    public TimePicker timePicker;
    public OnDateChangeListener listener;
    /**
     * Starts at construction time. Neither listener touches seconds or milliseconds, so those keep
     * their values from construction or from the last setDate.
     */
    public Calendar calendar = Calendar.getInstance();

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.date_time_picker, this);
        datePicker = findViewById(R.id.mDatePicker);
        timePicker = findViewById(R.id.mTimePicker);
        // init both shows the calendar's current date and installs the date listener, so it must
        // run after findViewById has found the spinner.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
            // DatePicker and Calendar both count months from zero, so the month passes straight
            // through.
            calendar.set(year, month, day);
            notifyDateChange();
        });
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            notifyDateChange();
        });
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setDate(long date) {
        calendar.setTimeInMillis(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        notifyDateChange();
    }

    private void notifyDateChange() {
        // With no listener set, a change only updates the calendar.
        if (listener != null) {
            listener.onDateChange(calendar.getTimeInMillis());
        }
    }
}
