/*
 * Binds a list of EventItem to the rows of the event bottom sheet. Each row shows the title, a
 * date range line and a two-line badge, tinted by the event color. Three cases choose the date
 * format: multi-day, timed and all-day. Each bind attaches a new EventClickListener holding this
 * adapter and the row position, and that listener reads the callback field.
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

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.EventListCallback;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;

import app.calendar.ui.CommonUtils;

import model.EventItem;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import java.util.ArrayList;

/**
 * A raw adapter, so onBindViewHolder must cast to the EventViewHolder made by onCreateViewHolder.
 */
public final class EventInfoAdapter extends RecyclerView.Adapter {
	public EventSheetCallback callback;

	public Context context;
	/**
	 * The constructor replaces this list with the caller's own list reference. Later changes the
	 * caller makes to it appear after a notify call.
	 */
	public ArrayList<EventItem> events = new ArrayList();

	public EventInfoAdapter(MainActivity mainActivity, ArrayList<EventItem> eventList, EventListCallback listCallback) {
		context = mainActivity;
		events = eventList;
		callback = listCallback;
	}

	@Override
	public final int getItemCount() {
		// A null list is reported as zero items through the caught NullPointerException.
		int count = 0;
		try {
			count = events.size();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return count;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		EventViewHolder viewHolder = (EventViewHolder) holder;
		// Positions past the end of the list leave the recycled row unchanged and without a new
		// listener.
		if (position < events.size()) {
			EventItem item = events.get(position);
			TextView textView = viewHolder.nameView;
			CharSequence eventTitle = item.title;
			if (TextUtils.isEmpty(item.title)) {
				eventTitle = "";
			}
			textView.setText(eventTitle);

			// Multi-day rows end on start + (dayCount - 1) days. For example, a start of 5 Jun
			// with dayCount 2 shows the badge "5\nJun", with a year line added outside the current
			// year. weekdayNames is indexed by ISO day of week, 1 to 7.
			if (item.dayCount > 1) {
				LocalDate farmdate = new LocalDate(item.startTime.getTimeInMillis(), DateTimeZone.forTimeZone(item.startTime.getTimeZone()));
				LocalDate todaysdate = new LocalDate();
				LocalDate todateRaw = farmdate.plusDays((int) item.dayCount - 1);
				if (farmdate.getYear() == todaysdate.getYear()) {
					StringBuilder dates = new StringBuilder();
					dates.append(AppConstants.weekdayNames[farmdate.getDayOfWeek()]);
					dates.append(", ");
					dates.append(farmdate.toString("d MMM"));
					dates.append(" - ");
					dates.append(AppConstants.weekdayNames[todateRaw.getDayOfWeek()]);
					dates.append(", ");
					dates.append(todateRaw.toString("d MMM"));

					viewHolder.rangeView.setText(dates.toString());
					viewHolder.timeView.setText(farmdate.toString("d") + "\n" + farmdate.toString("MMM"));
				} else {
					StringBuilder dates = new StringBuilder();
					dates.append(AppConstants.weekdayNames[farmdate.getDayOfWeek()]);
					dates.append(", ");
					dates.append(farmdate.toString("d MMM, YYYY"));
					dates.append(" - ");
					dates.append(AppConstants.weekdayNames[todateRaw.getDayOfWeek()]);
					dates.append(", ");
					dates.append(todateRaw.toString("d MMM, YYYY"));

					viewHolder.rangeView.setText(dates.toString());
					viewHolder.timeView.setText(farmdate.toString("d") + "\n" + farmdate.toString("MMM, YYYY"));
				}
			} else if (!item.allDay) {
				// Timed rows convert in CommonUtils.currentTimeZone(), not in the event's own
				// zone. The badge reads like "9:30\nAM".
				DateTime start = new DateTime(item.startTime.getTimeInMillis(), CommonUtils.currentTimeZone());
				DateTime end = new DateTime(item.endTime.getTimeInMillis(), CommonUtils.currentTimeZone());

				StringBuilder s = new StringBuilder();
				s.append(AppConstants.weekdayNames[start.getDayOfWeek()]).append(", ").append(start.toString("d MMM")).append(" · ").append(start.toString("h:mm a")).append(" - ").append(AppConstants.weekdayNames[end.getDayOfWeek()]).append(", ").append(end.toString("d MMM")).append(" · ").append(end.toString("h:mm a"));

				viewHolder.rangeView.setText(s.toString());
				viewHolder.timeView.setText(start.toString("h:mm") + "\n" + start.toString("a"));
			} else {
				// All-day rows use the event's own zone for the date, with the same current-year
				// rule as multi-day rows.
				LocalDate days = new LocalDate(item.startTime.getTimeInMillis(), DateTimeZone.forTimeZone(item.startTime.getTimeZone()));
				LocalDate today = new LocalDate();
				StringBuilder sbTime = new StringBuilder();

				if (days.getYear() == today.getYear()) {
					sbTime.append(AppConstants.weekdayNames[days.getDayOfWeek()]);
					sbTime.append(", ");
					sbTime.append(days.toString("d MMM"));

					viewHolder.rangeView.setText(sbTime.toString());
					viewHolder.timeView.setText(days.toString("d") + "\n" + days.toString("MMM"));
				} else {
					sbTime.append(AppConstants.weekdayNames[days.getDayOfWeek()]);
					sbTime.append(", ");
					sbTime.append(days.toString("d MMM, YYYY"));

					viewHolder.rangeView.setText(sbTime.toString());
					viewHolder.timeView.setText(days.toString("d") + "\n" + days.toString("MMM, YYYY"));
				}
			}
			// A color of 0 falls back to the fixed #FFEFDC tint.
			if (events.get(position).color != 0) {
				ViewCompat.setBackgroundTintList(viewHolder.detailsLayout, ColorStateList.valueOf(events.get(position).color));
			} else {
				ViewCompat.setBackgroundTintList(viewHolder.detailsLayout, ColorStateList.valueOf(Color.parseColor("#FFEFDC")));
			}
			// The position is captured at bind time, and the listener uses it as an index into the
			// callback's lists.
			viewHolder.detailsLayout.setOnClickListener(new EventClickListener(this, position));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new EventViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_dialog_event_info_bottom_sheet, viewGroup, false));
	}

	/**
	 * This type has no members. EventClickListener casts it to EventListCallback
	 * before use.
	 */
	public interface EventSheetCallback {
	}

	/**
	 * Looks up the four row views once for each inflated row, so binds reuse them.
	 */
	public final class EventViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout detailsLayout;

		public TextView nameView;

		public TextView timeView;

		public TextView rangeView;

		public EventViewHolder(View view) {
			super(view);

			detailsLayout = (LinearLayout) view.findViewById(R.id.mLlEventDetails);
			nameView = view.findViewById(R.id.mTvEventName);
			timeView = view.findViewById(R.id.mTvTime);
			rangeView = view.findViewById(R.id.mTvTime1);
		}
	}
}
