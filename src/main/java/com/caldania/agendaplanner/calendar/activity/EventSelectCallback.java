/*
 * Handles a tap on an event row. It fills MainActivity's event-detail views from the tapped
 * CalendarEvent, copies parts of the selection into static AppConstants fields, and grows a
 * colored overlay from the row's bounds to full screen. Data moves from the events list through
 * description parsing, an attendee query on the calendar provider and Joda-Time date formatting,
 * then into the activity's public views and fields. The state is shared by reference with
 * MainActivity, so its views, daysList and adapters must exist before any tap arrives.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.AppConstants;

import app.ui.EventAdapter;
import app.calendar.ui.CommonUtils;
import app.calendar.ui.StringUtils;
import model.Attendee;
import model.CalendarEvent;
import app.recur.RecurrenceRuleText;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventSelectCallback implements EventAdapter.OnEventClickListener {
    public final MainActivity activity;
    /**
     * Events in adapter order. The position passed to onItemClick indexes this list directly.
     */
    public final ArrayList events;
    /**
     * Read at the same position as events, only to take the overlay color. Both lists must
     * therefore keep the same length and order.
     */
    public final ArrayList colorEvents;

    public EventSelectCallback(MainActivity mainActivity, ArrayList events, ArrayList colorEvents) {
        this.activity = mainActivity;
        this.events = events;
        this.colorEvents = colorEvents;
    }

    @Override
    public final void onItemClick(int position, View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.mBottomSheetDialog.dismiss();
        // While the calendar is not active and the app bar is expanded, a tap only toggles the bar
        // and returns, so no event opens. stopScroll halts any ongoing list scroll before the bar
        // moves.
        if (!mainActivity.calendarActive && mainActivity.isAppBarExpanded()) {
            mainActivity.mIsExpanded = !mainActivity.mIsExpanded;
            mainActivity.mRvEvents.stopScroll();
            mainActivity.mAppBar.setExpanded(mainActivity.mIsExpanded, true);
            return;
        }
        CalendarEvent event = (CalendarEvent) events.get(position);
        String str = event.calendarName;
        boolean showAppOpenAd = AppConstants.shouldShowAppOpenAd;
        // Copies the calendar name, id, title, location and all-day flag into AppConstants fields.
        // Go by these assignments rather than the field names to know what each one holds.
        AppConstants.selectedRepeat = event.calendarName;
        AppConstants.calLastId = event.id;
        AppConstants.lastSelectedDate = event.title;
        mainActivity.eventnametextview.setText(event.title);
        String start = event.location;
        AppConstants.selectedStartTime = start;
        AppConstants.isSelectionActive =
                event.allDay;
        // TextUtils.isEmpty is true for both null and "", so either one hides the location row.
        if (TextUtils.isEmpty(start)) {
            mainActivity.mRlLocation.setVisibility(View.GONE);
        } else {
            mainActivity.mRlLocation.setVisibility(View.VISIBLE);
            mainActivity.mTvLocation.setText(event.location);
        }
        mainActivity.mTvReminderText.setText(String.valueOf(event.reminder));
        AppConstants.selectedEndTime = event.description;
        // An empty description hides the description, meeting and dial-in rows together.
        if (TextUtils.isEmpty(event.description)) {
            mainActivity.mRlDescription.setVisibility(View.GONE);
            mainActivity.mRlMeet.setVisibility(View.GONE);
            mainActivity.mRlContact.setVisibility(View.GONE);
        } else {
            mainActivity.mRlDescription.setVisibility(View.VISIBLE);
            String content = event.description;
            // Text before the first "-::~:~:" marker, trimmed, becomes the description. If the
            // marker is missing, the regex below cannot match either, so the else branch shows the
            // whole description instead.
            String delimiter = "-::~:~:";
            int index = content.indexOf(delimiter);
            if (index != -1) {
                String extractedContent = content.substring(0, index);
                mainActivity.mTvDescription.setText(extractedContent.trim());
            }
            // The meeting link sits between the marker line and "Learn more"
            Pattern pattern = Pattern.compile("(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(event.description);
            // Group 4 is the lazily matched text between the closing marker and the first "Learn
            // more" after it. DOTALL lets it span lines. For "Join: https…", meetLink keeps
            // "https…". If there is no match or no "https", the meeting row hides and the full
            // description replaces the trimmed text.
            if (matcher.find() && matcher.group(4).contains("https")) {
                mainActivity.meetLink = matcher.group(4).substring(matcher.group(4).indexOf("https"));
                mainActivity.mRlMeet.setVisibility(View.VISIBLE);
            } else {
                mainActivity.mRlMeet.setVisibility(View.GONE);
                mainActivity.mTvDescription.setText(event.description);
            }
            // Dial-in number follows "Or dial: " and ends at the first '#'
            String text = event.description;
            String startLimiter = "Or dial: ";
            String endLimiter = "#";
            int startIndex = text.indexOf(startLimiter);
            int endIndex = text.indexOf(endLimiter);
            if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                // 9 is the length of "Or dial: ". endIndex is the first '#' anywhere in the
                // description, so a '#' appearing before "Or dial: " hides the row. Example: "Or
                // dial: 12 34 PIN: 56# more" shows "12 34 PIN: 56#", with the '#' added back after
                // trimming.
                String result = text.substring(startIndex + 9, endIndex).trim();
                mainActivity.mRlContact.setVisibility(View.VISIBLE);
                mainActivity.mTvContacts.setText(result + "#");
            } else {
                mainActivity.mRlContact.setVisibility(View.GONE);
            }
        }
        // Queries the calendar provider's Attendees table for rows whose event_id equals this
        // event's id, passed as a bound selection argument. Each Attendee built from a row gets
        // only the email column.
        String[] projection = new String[]{"_id", "attendeeName", "attendeeEmail"};
        String selection = "(event_id = ?)";
        String[] selectionArgs = new String[]{String.valueOf(event.id)};
        Cursor cursor = mainActivity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, projection, selection, selectionArgs, null);
        ArrayList<Attendee> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Attendee attendee = new Attendee();
            cursor.getInt(0);
            cursor.getString(1);
            attendee.email = cursor.getString(2);
            list.add(attendee);
        }
        cursor.close();
        // The list is stored on the event and handed to the adapter. The attendee icon, list and
        // row show only when at least one attendee was found.
        event.attendees = list;
        mainActivity.attendeeItemListAdapter.setAttendees(list);
        mainActivity.attendeeItemListAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            mainActivity.mImgAttendee.setVisibility(View.VISIBLE);
            mainActivity.mRvAttendee.setVisibility(View.VISIBLE);
            mainActivity.mRlAttendee.setVisibility(View.VISIBLE);
        } else {
            mainActivity.mImgAttendee.setVisibility(View.GONE);
            mainActivity.mRvAttendee.setVisibility(View.GONE);
            mainActivity.mRlAttendee.setVisibility(View.GONE);
        }
        // There are three layouts: multi-day (dayCount > 1), timed single-day, and all-day
        // single-day. Only the timed layout sets canShowEventTimeInInfo to true and fills the time
        // views.
        if (event.dayCount > 1) {
            // The end date is the start plus dayCount − 1 days, so an event with dayCount 3
            // starting on day D ends on D+2. daysList is indexed by Joda's getDayOfWeek, which
            // runs from 1 (Monday) to 7 (Sunday), so index 7 must be valid.
            LocalDate startDate = new LocalDate(event.startMillis, CommonUtils.currentTimeZone());
            LocalDate today = new LocalDate();
            LocalDate endDate = startDate.plusDays(event.dayCount - 1);
            // The year is left off only when the start date falls in the current year. The check
            // looks only at the start date, so if the start is this year, neither end shows a
            // year.
            if (startDate.getYear() == today.getYear()) {
                StringBuilder builder = new StringBuilder();
                builder.append(mainActivity.daysList[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM"));
                String rangeText = builder.append(" - ").append(mainActivity.daysList[endDate.getDayOfWeek()]).append(", ").append(endDate.toString("d MMM")).toString();
                mainActivity.eventrangetextview.setText(rangeText);
                mainActivity.mTvStartDate.setText(new StringBuilder().append(mainActivity.daysList[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM")).toString());
                mainActivity.mTvEndDate.setText(new StringBuilder().append(mainActivity.daysList[endDate.getDayOfWeek()]).append(", ").append(endDate.toString("d MMM")).toString());
                mainActivity.mTvStartTime.setVisibility(View.GONE);
                mainActivity.mTvEndTime.setVisibility(View.GONE);
                mainActivity.canShowEventTimeInInfo = false;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(mainActivity.daysList[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM, YYYY"));
                String rangeText = builder.append(" - ").append(mainActivity.daysList[endDate.getDayOfWeek()]).append(", ").append(endDate.toString("d MMM, YYYY")).toString();
                mainActivity.eventrangetextview.setText(rangeText);
                mainActivity.mTvStartDate.setText(new StringBuilder().append(mainActivity.daysList[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM, YYYY")).toString());
                mainActivity.mTvEndDate.setText(new StringBuilder().append(mainActivity.daysList[endDate.getDayOfWeek()]).append(", ").append(endDate.toString("d MMM, YYYY")).toString());
                mainActivity.mTvStartTime.setVisibility(View.GONE);
                mainActivity.mTvEndTime.setVisibility(View.GONE);
                mainActivity.canShowEventTimeInInfo = false;
            }

            // The shared fields receive the start and end dates as dd-MM-yyyy and the times as
            // hh:mma (zero-padded 12-hour clock with AM/PM), formatted from the raw millis in the
            // current zone.
            AppConstants.selectedTitle = startDate.toString("dd-MM-yyyy");
            AppConstants.selectedLocation = endDate.toString("dd-MM-yyyy");
            DateTime startTimeObj = new DateTime(event.startMillis, CommonUtils.currentTimeZone());
            DateTime endTimeObj = new DateTime(event.endMillis, CommonUtils.currentTimeZone());
            AppConstants.selectedDescription = startTimeObj.toString("hh:mma");
            AppConstants.selectedAccount = endTimeObj.toString("hh:mma");
        } else if (!event.allDay) {
            DateTime startTime = new DateTime(event.startMillis, CommonUtils.currentTimeZone());
            DateTime endTime = new DateTime(event.endMillis, CommonUtils.currentTimeZone());
            startTime.toString("a").equals(endTime.toString("a"));
            StringBuilder sb = new StringBuilder();
            // The date parts go through StringUtils.appendFormatted with the day name, ", " and "d
            // MMM". Each date is followed by " · " and a time, and the two halves are joined by "
            // - ".
            StringUtils.appendFormatted(sb, mainActivity.daysList[startTime.getDayOfWeek()], ", ", startTime, "d MMM");
            sb.append(" · ").append(startTime.toString("h:mm a")).append(" - ");
            StringUtils.appendFormatted(sb, mainActivity.daysList[endTime.getDayOfWeek()], ", ", endTime, "d MMM");
            sb.append(" · ").append(endTime.toString("h:mm a"));
            String rangeText = sb.toString();
            mainActivity.eventrangetextview.setText(rangeText);
            mainActivity.mTvStartDate.setText(new StringBuilder().append(mainActivity.daysList[startTime.getDayOfWeek()]).append(", ").append(startTime.toString("d MMM")).toString());
            mainActivity.mTvStartTime.setText(startTime.toString("h:mm a"));
            mainActivity.mTvEndDate.setText(new StringBuilder().append(mainActivity.daysList[endTime.getDayOfWeek()]).append(", ").append(endTime.toString("d MMM")).toString());
            mainActivity.mTvEndTime.setText(endTime.toString("h:mm a"));
            mainActivity.canShowEventTimeInInfo = true;
            AppConstants.selectedTitle = startTime.toString("dd-MM-yyyy");
            AppConstants.selectedLocation = endTime.toString("dd-MM-yyyy");
            AppConstants.selectedDescription = startTime.toString("hh:mma");
            AppConstants.selectedAccount = endTime.toString("hh:mma");
        } else {
            // All-day, single day: the start and end rows show the same date. This LocalDate
            // gets no explicit time zone, unlike the multi-day branch.
            LocalDate dateValue = new LocalDate(event.startMillis);
            LocalDate today = new LocalDate();
            if (dateValue.getYear() == today.getYear()) {
                String rangeText = new StringBuilder().append(mainActivity.daysList[dateValue.getDayOfWeek()]).append(", ").append(dateValue.toString("d MMM")).toString();
                mainActivity.eventrangetextview.setText(rangeText);
                mainActivity.mTvStartDate.setText(rangeText);
                mainActivity.mTvEndDate.setText(rangeText);
                mainActivity.mTvStartTime.setVisibility(View.GONE);
                mainActivity.mTvEndTime.setVisibility(View.GONE);
                mainActivity.canShowEventTimeInInfo = false;
            } else {
                String rangeText = new StringBuilder().append(mainActivity.daysList[dateValue.getDayOfWeek()]).append(", ").append(dateValue.toString("d MMM, YYYY")).toString();
                mainActivity.eventrangetextview.setText(rangeText);
                mainActivity.mTvStartDate.setText(rangeText);
                mainActivity.mTvEndDate.setText(rangeText);
                mainActivity.mTvStartTime.setVisibility(View.GONE);
                mainActivity.mTvEndTime.setVisibility(View.GONE);
                mainActivity.canShowEventTimeInInfo = false;
            }
            // The start and end date fields both receive the same single date.
            AppConstants.selectedTitle = dateValue.toString("dd-MM-yyyy");
            AppConstants.selectedLocation = dateValue.toString("dd-MM-yyyy");
            AppConstants.selectedDescription = dateValue.toString("hh:mma");
            AppConstants.selectedAccount = dateValue.toString("hh:mma");
        }
        mainActivity.holidaytextview.setText(event.calendarName);
        // describeRule may throw RuleParseException. That exception is only logged, and the
        // repeats row is hidden further down in any case.
        try {
            if (TextUtils.isEmpty(event.recurrenceRule)) {
                mainActivity.mTvRepeats.setVisibility(View.GONE);
            } else {
                mainActivity.mTvRepeats.setVisibility(View.VISIBLE);
                mainActivity.mTvRepeats.setText(RecurrenceRuleText.describeRule(event.recurrenceRule));
            }
        } catch (RecurrenceRuleText.RuleParseException e) {
            e.printStackTrace();
        }
        mainActivity.closebtn.setVisibility(View.VISIBLE);
        // The match is case-sensitive. Events from a calendar whose name contains "Holidays" get
        // no edit or delete buttons.
        if (!event.calendarName.contains("Holidays")) {
            mainActivity.mImgEdit.setVisibility(View.VISIBLE);
            mainActivity.mImgDelete1.setVisibility(View.VISIBLE);
        } else {
            mainActivity.mImgEdit.setVisibility(View.GONE);
            mainActivity.mImgDelete1.setVisibility(View.GONE);
        }
        // All detail views are hidden and the shimmer placeholder is shown while the overlay
        // grows. The close, edit and delete buttons keep the visibility set above.
        mainActivity.eventnametextview.setVisibility(View.GONE);
        mainActivity.mTvLocation.setVisibility(View.GONE);
        mainActivity.mTvReminderText.setVisibility(View.GONE);
        mainActivity.mTvDescription.setVisibility(View.GONE);
        mainActivity.roundrect.setVisibility(View.GONE);
        mainActivity.eventrangetextview.setVisibility(View.GONE);
        mainActivity.mTvStartDate.setVisibility(View.GONE);
        mainActivity.mTvStartTime.setVisibility(View.GONE);
        mainActivity.mTvEndDate.setVisibility(View.GONE);
        mainActivity.mTvEndTime.setVisibility(View.GONE);
        mainActivity.calendaricon.setVisibility(View.GONE);
        mainActivity.mImgLocation.setVisibility(View.GONE);
        mainActivity.mImgReminderIcon.setVisibility(View.GONE);
        mainActivity.mImgDescription.setVisibility(View.GONE);
        mainActivity.holidaytextview.setVisibility(View.GONE);
        mainActivity.adContainerView1.setVisibility(View.GONE);
        mainActivity.layoutShimmerView1.setVisibility(View.VISIBLE);
        mainActivity.mTvRepeats.setVisibility(View.GONE);
        mainActivity.eventfixstextview.setVisibility(View.GONE);
        // The overlay starts at the tapped row's size and position. translationY adds the toolbar
        // height to the row's top, which getTop gives relative to the row's parent.
        ViewGroup.LayoutParams params = mainActivity.redlay.getLayoutParams();
        params.height = view.getHeight();
        params.width = view.getWidth();
        mainActivity.redlay.setLayoutParams(params);
        mainActivity.redlay.setTranslationX(view.getLeft());
        mainActivity.redlay.setTranslationY(view.getTop() + mainActivity.toolbar.getHeight());
        mainActivity.redlay.setTranslationZ(0.0f);
        // One GradientDrawable, with a fourdp corner radius and the color from colorEvents, backs
        // both the overlay and roundrect. The color is also kept in mycolor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mainActivity.getResources().getDimensionPixelSize(R.dimen.fourdp));
        mainActivity.mycolor = ((CalendarEvent) (colorEvents.get(position))).color;
        drawable.setColor(mainActivity.mycolor);
        mainActivity.redlay.setBackground(drawable);
        mainActivity.roundrect.setBackground(drawable);
        // Four 300 ms animators grow the overlay to the device width and height and slide its
        // translation to 0,0. Each update listener receives this callback so it can reach the
        // activity.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(mainActivity.redlay.getWidth(), mainActivity.getDevicewidth());
        widthAnimator.addUpdateListener(new RedWidthAnimatorOne(this));
        widthAnimator.setDuration(300L);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(mainActivity.redlay.getHeight(), mainActivity.getDeviceHeight());
        heightAnimator.addUpdateListener(new RedHeightAnimatorOne(this));
        heightAnimator.setDuration(300L);
        ValueAnimator xAnimator = ValueAnimator.ofFloat(mainActivity.redlay.getTranslationX(), 0.0f);
        xAnimator.addUpdateListener(new RedTranslationXOne(this));
        xAnimator.setDuration(300L);
        ValueAnimator yAnimator = ValueAnimator.ofFloat(mainActivity.redlay.getTranslationY(), 0.0f);
        yAnimator.addUpdateListener(new RedTranslationYOne(this));
        yAnimator.setDuration(300L);
        // Only heightAnimator gets an AnimatorListener, and it is constructed with the tapped
        // event. All four animators share one duration.
        heightAnimator.addListener(new EventInfoShowListenerOne(this, event));
        widthAnimator.start();
        heightAnimator.start();
        yAnimator.start();
        xAnimator.start();
        // The tapped row view is stored in both eventview and fullview on the activity.
        mainActivity.eventview = view;
        mainActivity.fullview = view;
    }
}
