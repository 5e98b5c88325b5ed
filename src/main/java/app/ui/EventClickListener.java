/*
 * Fills and opens the event detail card for a tapped row of the event bottom sheet. The tapped
 * position indexes the callback's items list for the text, date and attendee fields, and its
 * otherItems list for the card color. Many values are also copied into static fields of
 * AppConstants. A colored overlay is then sized over the tapped row and animated out to full
 * screen, with a listener on the height animation receiving the event. When the list is not in
 * calendar mode and the app bar is expanded, a tap only collapses the app bar and shows nothing.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.recur.RecurrenceRuleText;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.EventListCallback;
import com.caldania.agendaplanner.calendar.activity.RedHeightAnimatorTwo;
import com.caldania.agendaplanner.calendar.activity.RedTranslationXTwo;
import com.caldania.agendaplanner.calendar.activity.RedTranslationYTwo;
import com.caldania.agendaplanner.calendar.activity.RedWidthAnimatorTwo;
import com.caldania.agendaplanner.calendar.activity.EventInfoShowListenerTwo;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;

import model.EventItem;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Click handler for one row of EventInfoAdapter. It holds the adapter and the position captured
 * when the row was bound.
 */
public final class EventClickListener implements android.view.View.OnClickListener {
	public final EventInfoAdapter adapter;

	public final int position;

	/**
	* @param eventInfoAdapter the EventInfoAdapter this click listener is associated with
	* @param position the position of the view in the adapter
	*/
	public EventClickListener(EventInfoAdapter eventInfoAdapter, int position) {
		// The position is fixed when the listener is built at bind time. It is later used as the
		// index into both listener.items and listener.otherItems.
		adapter = eventInfoAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Called before the callback null check, so the tapped view is affected even when no
		// callback is set.
		ActivityUiUtils.disableViewBriefly(view);
		EventInfoAdapter.EventSheetCallback callback = adapter.callback;

		if (callback == null) {
			return;
		}

		int i = position;
		// The callback must be an EventListCallback. Any other EventSheetCallback
		// implementation fails this cast with a ClassCastException.
		EventListCallback listener = (EventListCallback) callback;
		{
			// The bottom sheet is dismissed in both branches, before anything else is shown.
			listener.activity.mBottomSheetDialog.dismiss();

			// When the calendar is not active and the app bar is expanded, flipping mIsExpanded
			// and passing it to setExpanded collapses the bar. stopScroll halts any fling in the
			// list first. No event detail is filled in on this tap.
			if (((listener.activity.calendarActive == false)) && (listener.activity.isAppBarExpanded())) {
				listener.activity.mIsExpanded = !listener.activity.mIsExpanded;
				listener.activity.mRvEvents.stopScroll();
				listener.activity.mAppBar.setExpanded(listener.activity.mIsExpanded, true);
			} else {
				// Text fields and the date and time fields below are all read from eventItem.
				EventItem eventItem = (EventItem) listener.items.get(i);
				boolean showAppOpenAd = AppConstants.shouldShowAppOpenAd;
				// Each assignment stores the event field named on its right, whatever the static
				// field is called. These statics outlive the click and are shared across the app.
				AppConstants.selectedRepeat = eventItem.calendarName;
				AppConstants.calLastId = eventItem.id;
				AppConstants.lastSelectedDate = eventItem.title;
				listener.activity.eventnametextview.setText(eventItem.title);
				AppConstants.selectedStartTime = eventItem.location;
				AppConstants.isSelectionActive = eventItem.allDay;

				// A null or empty location hides the whole location row.
				if (TextUtils.isEmpty(eventItem.location)) {
					listener.activity.mRlLocation.setVisibility(View.GONE);
				} else {
					listener.activity.mRlLocation.setVisibility(View.VISIBLE);
					listener.activity.mTvLocation.setText(eventItem.location);
				}

				listener.activity.mTvReminderText.setText(String.valueOf(eventItem.reminder));

				// The assignment stores the description in AppConstants.selectedEndTime before the
				// empty test runs. An empty description hides the description, meet and contact
				// rows together.
				if (TextUtils.isEmpty(AppConstants.selectedEndTime = eventItem.description)) {
					listener.activity.mRlDescription.setVisibility(View.GONE);
					listener.activity.mRlMeet.setVisibility(View.GONE);
					listener.activity.mRlContact.setVisibility(View.GONE);
				} else {
					listener.activity.mRlDescription.setVisibility(View.VISIBLE);
					String description = eventItem.description;
					// When the marker is present, only the text before it, trimmed, is shown as
					// the description.
					int inVitationStart = description.indexOf("-::~:~:");

					if (inVitationStart != -1) {
						String trimmedDescription = description.substring(0, inVitationStart);
						listener.activity.mTvDescription.setText(trimmedDescription.trim());
					}

					// DOTALL lets group 4 span lines. It is the shortest text between the closing
					// marker run and "Learn more", with whitespace at both ends dropped. For group
					// 4 "Join: https…/x", meetLink becomes "https…/x", from the first "https" to
					// the end of the group.
					Pattern invitationPattern = Pattern.compile("(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more", Pattern.DOTALL);
					Matcher matches = invitationPattern.matcher(eventItem.description);

					if (matches.find()) {
						int linkStart = matches.group(4).indexOf("https");
						if (linkStart != -1) {
							listener.activity.meetLink = matches.group(4).substring(linkStart);
							listener.activity.mRlMeet.setVisibility(View.VISIBLE);
						} else {
							listener.activity.mRlMeet.setVisibility(View.GONE);
						}
					} else {
						// When the pattern does not match, the full description replaces any
						// trimmed text set just above.
						listener.activity.mRlMeet.setVisibility(View.GONE);
						listener.activity.mTvDescription.setText(eventItem.description);
					}

					String descriptionCon = eventItem.description;
					// endIndex is the first '#' anywhere in the description. The contact row is
					// shown only when that '#' follows "Or dial: ".
					int startIndex = descriptionCon.indexOf("Or dial: ");
					int endIndex = descriptionCon.indexOf("#");

					if ((startIndex != -1) && (endIndex != -1) && (startIndex < endIndex)) {
						// skip past the "Or dial: " prefix
						String phoneNumber = descriptionCon.substring(startIndex + 9, endIndex).trim();
						listener.activity.mRlContact.setVisibility(View.VISIBLE);
						listener.activity.mTvContacts.setText(phoneNumber + "#");
					} else {
						listener.activity.mRlContact.setVisibility(View.GONE);
					}
				}

				// The attendee adapter is refreshed even when the list is null or empty. Only the
				// visibility below depends on the list's size.
				listener.activity.attendeeInfoArrayList = eventItem.attendees;
				listener.activity.attendeeItemListAdapter.setAttendees(listener.activity.attendeeInfoArrayList);
				listener.activity.attendeeItemListAdapter.notifyDataSetChanged();

				if ((listener.activity.attendeeInfoArrayList != null) && (listener.activity.attendeeInfoArrayList.size() > 0)) {
					listener.activity.mImgAttendee.setVisibility(View.VISIBLE);
					listener.activity.mRvAttendee.setVisibility(View.VISIBLE);
					listener.activity.mRlAttendee.setVisibility(View.VISIBLE);
				} else {
					listener.activity.mImgAttendee.setVisibility(View.GONE);
					listener.activity.mRvAttendee.setVisibility(View.GONE);
					listener.activity.mRlAttendee.setVisibility(View.GONE);
				}

				// Multi-day events show dates only and never times. The end is derived from the
				// start date as start + (dayCount - 1) days. For example, start 10 Mar with
				// dayCount 3 gives an end of 12 Mar. daysList is indexed by Joda's ISO day of
				// week, 1 for Monday to 7 for Sunday, so it needs at least eight entries.
				if (eventItem.dayCount > 1) {
					LocalDate startDateTime = new LocalDate(eventItem.startTime.getTimeInMillis(), DateTimeZone.forTimeZone(eventItem.startTime.getTimeZone()));
					LocalDate todaysDate = new LocalDate();
					LocalDate endDateTime = startDateTime.plusDays((int) (eventItem.dayCount - 1));

					// The year is left out only when the start date falls in the current year.
					// Otherwise both dates use "d MMM, YYYY".
					if (startDateTime.getYear() == todaysDate.getYear()) {
						StringBuilder sbTime = new StringBuilder();
						sbTime.append(listener.activity.daysList[startDateTime.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(startDateTime.toString("d MMM"));
						sbTime.append(" - ");
						sbTime.append(listener.activity.daysList[endDateTime.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(endDateTime.toString("d MMM"));
						listener.activity.eventrangetextview.setText(sbTime.toString());
						listener.activity.mTvStartDate.setText(listener.activity.daysList[startDateTime.getDayOfWeek()] + ", " + startDateTime.toString("d MMM"));
						listener.activity.mTvEndDate.setText(listener.activity.daysList[endDateTime.getDayOfWeek()] + ", " + endDateTime.toString("d MMM"));
						listener.activity.mTvStartTime.setVisibility(View.GONE);
						listener.activity.mTvEndTime.setVisibility(View.GONE);
						listener.activity.canShowEventTimeInInfo = false;
					} else {
						StringBuilder sbTime = new StringBuilder();
						sbTime.append(listener.activity.daysList[startDateTime.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(startDateTime.toString("d MMM, YYYY"));
						sbTime.append(" - ");
						sbTime.append(listener.activity.daysList[endDateTime.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(endDateTime.toString("d MMM, YYYY"));
						listener.activity.eventrangetextview.setText(sbTime.toString());
						listener.activity.mTvStartDate.setText(listener.activity.daysList[startDateTime.getDayOfWeek()] + ", " + startDateTime.toString("d MMM, YYYY"));
						listener.activity.mTvEndDate.setText(listener.activity.daysList[endDateTime.getDayOfWeek()] + ", " + endDateTime.toString("d MMM, YYYY"));
						listener.activity.mTvStartTime.setVisibility(View.GONE);
						listener.activity.mTvEndTime.setVisibility(View.GONE);
						listener.activity.canShowEventTimeInInfo = false;
					}

					// The statics take dates as dd-MM-yyyy and times as hh:mma. For multi-day
					// events the times come from the real start and end instants, not from the
					// derived end date.
					AppConstants.selectedTitle = startDateTime.toString("dd-MM-yyyy");
					AppConstants.selectedLocation = endDateTime.toString("dd-MM-yyyy");

					DateTime eventStartTime = new DateTime(eventItem.startTime.getTimeInMillis(), DateTimeZone.forTimeZone(eventItem.startTime.getTimeZone()));
					DateTime eventEndTime = new DateTime(eventItem.endTime.getTimeInMillis(), DateTimeZone.forTimeZone(eventItem.endTime.getTimeZone()));

					AppConstants.selectedDescription = eventStartTime.toString("hh:mma");
					AppConstants.selectedAccount = eventEndTime.toString("hh:mma");
				} else if (!eventItem.allDay) {
					DateTime days = new DateTime(eventItem.startTime.getTimeInMillis(), DateTimeZone.forTimeZone(eventItem.startTime.getTimeZone()));
					DateTime endTime = new DateTime(eventItem.endTime.getTimeInMillis(), DateTimeZone.forTimeZone(eventItem.endTime.getTimeZone()));

					days.toString("a").equals(endTime.toString("a"));

					StringBuilder s = new StringBuilder();
					s.append(listener.activity.daysList[days.getDayOfWeek()]).append(", ").append(days.toString("d MMM")).append(" · ").append(days.toString("h:mm a")).append(" - ").append(listener.activity.daysList[endTime.getDayOfWeek()]).append(", ").append(endTime.toString("d MMM")).append(" · ").append(endTime.toString("h:mm a"));
					listener.activity.eventrangetextview.setText(s.toString());
					listener.activity.mTvStartDate.setText(listener.activity.daysList[days.getDayOfWeek()] + ", " + days.toString("d MMM"));
					listener.activity.mTvStartTime.setText(days.toString("h:mm a"));
					listener.activity.mTvEndDate.setText(listener.activity.daysList[endTime.getDayOfWeek()] + ", " + endTime.toString("d MMM"));
					listener.activity.mTvEndTime.setText(endTime.toString("h:mm a"));

					listener.activity.canShowEventTimeInInfo = true;
					AppConstants.selectedTitle = days.toString("dd-MM-yyyy");
					AppConstants.selectedLocation = endTime.toString("dd-MM-yyyy");
					AppConstants.selectedDescription = days.toString("hh:mma");
					AppConstants.selectedAccount = endTime.toString("hh:mma");
				} else {
					// All-day events use a single date, converted in the device's default zone
					// because no zone is passed. The start and end date fields both show that same
					// text.
					LocalDate days = new LocalDate(eventItem.startTime.getTimeInMillis());
					LocalDate today = new LocalDate();

					if (days.getYear() == today.getYear()) {
						StringBuilder sbTime = new StringBuilder();
						sbTime.append(listener.activity.daysList[days.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(days.toString("d MMM"));
						listener.activity.eventrangetextview.setText(sbTime.toString());
						listener.activity.mTvStartDate.setText(sbTime.toString());
						listener.activity.mTvEndDate.setText(sbTime.toString());
						listener.activity.mTvStartTime.setVisibility(View.GONE);
						listener.activity.mTvEndTime.setVisibility(View.GONE);
						listener.activity.canShowEventTimeInInfo = false;
					} else {
						StringBuilder sbTime = new StringBuilder();
						sbTime.append(listener.activity.daysList[days.getDayOfWeek()]);
						sbTime.append(", ");
						sbTime.append(days.toString("d MMM, YYYY"));
						listener.activity.eventrangetextview.setText(sbTime.toString());
						listener.activity.mTvStartDate.setText(sbTime.toString());
						listener.activity.mTvEndDate.setText(sbTime.toString());
						listener.activity.mTvStartTime.setVisibility(View.GONE);
						listener.activity.mTvEndTime.setVisibility(View.GONE);
						listener.activity.canShowEventTimeInInfo = false;
					}

					AppConstants.selectedTitle = days.toString("dd-MM-yyyy");
					AppConstants.selectedLocation = days.toString("dd-MM-yyyy");
					AppConstants.selectedDescription = days.toString("hh:mma");
					AppConstants.selectedAccount = days.toString("hh:mma");
				}

				listener.activity.holidaytextview.setText(eventItem.calendarName);

				// A rule that fails to parse is only logged. mTvRepeats is hidden while the card
				// grows, and EventInfoShowListenerTwo shows it again when the event has a rule.
				try {
					if (TextUtils.isEmpty(eventItem.recurrenceRule)) {
						listener.activity.mTvRepeats.setVisibility(View.GONE);
					} else {
						listener.activity.mTvRepeats.setVisibility(View.VISIBLE);
						listener.activity.mTvRepeats.setText(RecurrenceRuleText.describeRule(eventItem.recurrenceRule));
					}
				} catch (RecurrenceRuleText.RuleParseException e) {
					e.printStackTrace();
				}

				listener.activity.closebtn.setVisibility(View.VISIBLE);

				// calendarName must be non-null here, as it is also used for holidaytextview.
				// Events whose calendar name contains "Holidays" get no edit or delete buttons.
				if (!eventItem.calendarName.contains("Holidays")) {
					listener.activity.mImgEdit.setVisibility(View.VISIBLE);
					listener.activity.mImgDelete1.setVisibility(View.VISIBLE);
				} else {
					listener.activity.mImgEdit.setVisibility(View.GONE);
					listener.activity.mImgDelete1.setVisibility(View.GONE);
				}

				// Every detail view is hidden and the shimmer is shown, so the card opens empty
				// while the overlay grows. Showing the content again is left to the listener on
				// the height animation, which receives eventItem.
				listener.activity.eventnametextview.setVisibility(View.GONE);
				listener.activity.mTvLocation.setVisibility(View.GONE);
				listener.activity.mTvReminderText.setVisibility(View.GONE);
				listener.activity.mTvDescription.setVisibility(View.GONE);
				listener.activity.roundrect.setVisibility(View.GONE);
				listener.activity.eventrangetextview.setVisibility(View.GONE);
				listener.activity.mTvStartDate.setVisibility(View.GONE);
				listener.activity.mTvStartTime.setVisibility(View.GONE);
				listener.activity.mTvEndDate.setVisibility(View.GONE);
				listener.activity.mTvEndTime.setVisibility(View.GONE);
				listener.activity.calendaricon.setVisibility(View.GONE);
				listener.activity.mImgLocation.setVisibility(View.GONE);
				listener.activity.mImgReminderIcon.setVisibility(View.GONE);
				listener.activity.mImgDescription.setVisibility(View.GONE);
				listener.activity.holidaytextview.setVisibility(View.GONE);
				listener.activity.adContainerView1.setVisibility(View.GONE);
				listener.activity.layoutShimmerView1.setVisibility(View.VISIBLE);
				listener.activity.mTvRepeats.setVisibility(View.GONE);

				listener.activity.eventfixstextview.setVisibility(View.GONE);
				// redlay is placed exactly over the tapped row. getTop is measured from the row's
				// parent, so the toolbar height is added. For example, a row top of 120 px with a
				// 56 px toolbar gives a translationY of 176.
				ViewGroup.LayoutParams redLayoutParam = listener.activity.redlay.getLayoutParams();
				redLayoutParam.height = view.getHeight();
				redLayoutParam.width = view.getWidth();

				listener.activity.redlay.setLayoutParams(redLayoutParam);
				listener.activity.redlay.setTranslationX(view.getLeft());
				listener.activity.redlay.setTranslationY(view.getTop() + listener.activity.toolbar.getHeight());
				listener.activity.redlay.setTranslationZ(0);

				// redlay and roundrect share one drawable, with corners of fourdp. The color is
				// stored in activity.mycolor for later use.
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(listener.activity.getResources().getDimensionPixelSize(R.dimen.fourdp));
				// i must be a valid index in listener.otherItems as well as in listener.items.
				listener.activity.mycolor = ((EventItem) listener.otherItems.get(i)).color;
				drawable.setColor(listener.activity.mycolor);
				listener.activity.redlay.setBackground(drawable);
				listener.activity.roundrect.setBackground(drawable);

				// Four 300 ms animators grow the overlay from its current size to the device size
				// and move it to the origin. They share one duration, so they finish together.
				ValueAnimator valueAnimatorWidth = ValueAnimator.ofInt(new int[]{listener.activity.redlay.getWidth(), listener.activity.getDevicewidth()});
				valueAnimatorWidth.addUpdateListener(new RedWidthAnimatorTwo(listener));
				valueAnimatorWidth.setDuration(300);

				ValueAnimator valueAnimatorHeight = ValueAnimator.ofInt(new int[]{listener.activity.redlay.getHeight(), listener.activity.getDeviceHeight()});
				valueAnimatorHeight.addUpdateListener(new RedHeightAnimatorTwo(listener));
				valueAnimatorHeight.setDuration(300);

				ValueAnimator valueAnimatorX = ValueAnimator.ofFloat(new float[]{listener.activity.redlay.getTranslationX(), 0});
				valueAnimatorX.addUpdateListener(new RedTranslationXTwo(listener));
				valueAnimatorX.setDuration(300);

				ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(new float[]{listener.activity.redlay.getTranslationY(), 0});
				valueAnimatorY.addUpdateListener(new RedTranslationYTwo(listener));
				valueAnimatorY.setDuration(300);
				// Only the height animator carries the completion listener. Changing its duration
				// alone would change when the details appear relative to the other animations.
				valueAnimatorHeight.addListener(new EventInfoShowListenerTwo(listener, eventItem));

				valueAnimatorWidth.start();
				valueAnimatorHeight.start();
				valueAnimatorY.start();
				valueAnimatorX.start();

				// Both fields keep the tapped row view after the click returns.
				listener.activity.eventview = view;
				listener.activity.fullview = view;
			}
		}
	}
}
