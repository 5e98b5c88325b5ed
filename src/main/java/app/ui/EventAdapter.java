/*
 * Binds calendar events into bottom sheet rows, each showing the title, a short date or time in
 * timeView and a full range in endTimeView. The format depends on the event. Multi-day events show
 * start and end dates, timed single-day events show start and end with clock times, and all-day
 * events show one date. For dated formats the year is added when the start date is outside the
 * current year. Each row is tinted with the event's color, and its details area reports clicks to
 * listener through AttendeeClickListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.CommonUtils;
import app.calendar.ui.StringUtils;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.AppConstants;

import model.CalendarEvent;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;

public final class EventAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Receives row taps and may be null, in which case taps are ignored.
     */
    public OnEventClickListener listener;
    public ArrayList<CalendarEvent> events = new ArrayList<>();

    public EventAdapter(AppCompatActivity appCompatActivity, ArrayList<CalendarEvent> events, OnEventClickListener listener) {
        this.context = appCompatActivity;
        // The list is held by reference; a null list makes getItemCount report zero rows.
        this.events = events;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_event_info_bottom_sheet, viewGroup, false);
        return new EventViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        CalendarEvent event = events.get(position);

        // The text is set even when empty, so recycled rows lose the previous title.
        eventViewHolder.nameView.setText(!TextUtils.isEmpty(event.title) ? event.title : "");
        if (event.dayCount > 1) {
            LocalDate calendarDate = new LocalDate(event.startMillis, CommonUtils.currentTimeZone());
            LocalDate today = new LocalDate();
            // The last day is the start plus dayCount - 1, so a 3-day event starting 10 Mar ends
            // 12 Mar.
            LocalDate calendarDate2 = calendarDate.plusDays(event.dayCount - 1);
            // Start dates in the current year print without the year; otherwise the else branch
            // appends it.
            if (calendarDate.getYear() == today.getYear()) {
                StringBuilder sb = new StringBuilder();
                // weekdayNames must hold an entry for every value getDayOfWeek can return, or this
                // index throws.
                sb.append(AppConstants.weekdayNames[calendarDate.getDayOfWeek()]).append(", ").append(calendarDate.toString("d MMM"));
                // In an English locale this reads '<weekday>, 10 Mar - <weekday>, 12 Mar', with
                // the weekday names taken from AppConstants.
                String range = sb.append(" - ").append(AppConstants.weekdayNames[calendarDate2.getDayOfWeek()]).append(", ").append(calendarDate2.toString("d MMM")).toString();
                eventViewHolder.endTimeView.setText(range);
                // Stacks the day over the month, for example '10' above 'Mar'.
                eventViewHolder.timeView.setText(calendarDate.toString("d") + "\n" + calendarDate.toString("MMM"));
            } else {
                StringBuilder sb2 = new StringBuilder();
                // Joda's YYYY is the year of era, so each date reads as '10 Mar, ' followed by the
                // year.
                sb2.append(AppConstants.weekdayNames[calendarDate.getDayOfWeek()]).append(", ").append(calendarDate.toString("d MMM, YYYY"));
                String range2 = sb2.append(" - ").append(AppConstants.weekdayNames[calendarDate2.getDayOfWeek()]).append(", ").append(calendarDate2.toString("d MMM, YYYY")).toString();
                eventViewHolder.endTimeView.setText(range2);
                eventViewHolder.timeView.setText(calendarDate.toString("d") + "\n" + calendarDate.toString("MMM, YYYY"));
            }
        } else if (!event.allDay) {
            DateTime dateTimeValue = new DateTime(event.startMillis, CommonUtils.currentTimeZone());
            DateTime dateTimeValue2 = new DateTime(event.endMillis, CommonUtils.currentTimeZone());
            StringBuilder sb3 = new StringBuilder();
            StringUtils.appendFormatted(sb3, AppConstants.weekdayNames[dateTimeValue.getDayOfWeek()], ", ", dateTimeValue, "d MMM");
            sb3.append(" · ");
            sb3.append(dateTimeValue.toString("h:mm a"));
            sb3.append(" - ");
            StringUtils.appendFormatted(sb3, AppConstants.weekdayNames[dateTimeValue2.getDayOfWeek()], ", ", dateTimeValue2, "d MMM");
            sb3.append(" · ");
            sb3.append(dateTimeValue2.toString("h:mm a"));
            String sb4 = sb3.toString();
            eventViewHolder.endTimeView.setText(sb4);
            // Stacks the clock time over its AM or PM marker, for example '9:30' above 'AM'.
            eventViewHolder.timeView.setText(dateTimeValue.toString("h:mm") + "\n" + dateTimeValue.toString("a"));
        } else {
            // All-day single-day events show only their date, with no time.
            LocalDate calendarDate3 = new LocalDate(event.startMillis);
            LocalDate today2 = new LocalDate();
            if (calendarDate3.getYear() == today2.getYear()) {
                String sb6 = AppConstants.weekdayNames[calendarDate3.getDayOfWeek()] + ", " + calendarDate3.toString("d MMM");
                eventViewHolder.endTimeView.setText(sb6);
                eventViewHolder.timeView.setText(calendarDate3.toString("d") + "\n" + calendarDate3.toString("MMM"));
            } else {
                String sb8 = AppConstants.weekdayNames[calendarDate3.getDayOfWeek()] + ", " + calendarDate3.toString("d MMM, YYYY");
                eventViewHolder.endTimeView.setText(sb8);
                eventViewHolder.timeView.setText(calendarDate3.toString("d") + "\n" + calendarDate3.toString("MMM, YYYY"));
            }
        }
        // A color of 0 falls back to the fixed tint #FFEFDC; any other value is applied as an ARGB
        // color.
        if (events.get(position).color != 0) {
            LinearLayout detailsLayout = eventViewHolder.detailsLayout;
            ViewCompat.setBackgroundTintList(detailsLayout, ColorStateList.valueOf(events.get(position).color));
        } else {
            LinearLayout detailsLayout2 = eventViewHolder.detailsLayout;
            ViewCompat.setBackgroundTintList(detailsLayout2, ColorStateList.valueOf(Color.parseColor("#FFEFDC")));
        }

        // A fresh listener is created on every bind and captures the current position for the
        // click callback.
        eventViewHolder.detailsLayout.setOnClickListener(new AttendeeClickListener(this, position));


    }

    @Override
    public int getItemCount() {
        // size() on a null list throws; that case is caught and reported as zero rows.
        try {
            return events.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }


    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView endTimeView;
        public LinearLayout detailsLayout;
        public TextView nameView;
        public TextView timeView;

        public EventViewHolder(View view) {
            super(view);
            detailsLayout = view.findViewById(R.id.mLlEventDetails);
            nameView = (TextView) view.findViewById(R.id.mTvEventName);
            timeView = (TextView) view.findViewById(R.id.mTvTime);
            endTimeView = (TextView) view.findViewById(R.id.mTvTime1);
        }
    }

    /**
     * position is the adapter index captured when the row was bound, and view is the tapped
     * details layout.
     */
    public interface OnEventClickListener {
        void onItemClick(int position, View view);
    }
}
