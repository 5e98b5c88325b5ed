/*
 * Runnable that performs one of two event-screen UI updates, chosen by kind. Kind 0 hands the
 * attendee list to the adapter and shows or hides the three attendee views together, depending on
 * whether the list is empty. Kind 1 parses the event description. The text before a marker becomes
 * the description, a link starting at "https" for the meet row comes from the block between a
 * marker pattern and "Learn more", and the text between "Or dial: " and the first "#" goes to the
 * contact row. Other kinds do nothing.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.CalendarEvent;

/**
 * One Runnable switched on kind. target and payload must be the types cast for that kind, or run
 * throws ClassCastException.
 */
public final class EventTitleUpdater implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public EventTitleUpdater(Object o2, int i2, Object o3) {
        this.kind = i2;
        this.target = o2;
        this.payload = o3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                // The adapter gets the new list before notifyDataSetChanged, so the redraw uses
                // it.
                eventTriggerUiUpdater.activity.attendeeAdapter.setAttendees(arrayList);
                eventTriggerUiUpdater.activity.attendeeAdapter.notifyDataSetChanged();
                // An empty list hides the image, the layout and the list together, so no attendee
                // header appears without entries.
                if (arrayList.size() > 0) {
                    eventTriggerUiUpdater.activity.attendeeImage.setVisibility(View.VISIBLE);
                    eventTriggerUiUpdater.activity.attendeeLayout.setVisibility(View.VISIBLE);
                    eventTriggerUiUpdater.activity.attendeeList.setVisibility(View.VISIBLE);
                    return;
                } else {
                    eventTriggerUiUpdater.activity.attendeeImage.setVisibility(View.GONE);
                    eventTriggerUiUpdater.activity.attendeeLayout.setVisibility(View.GONE);
                    eventTriggerUiUpdater.activity.attendeeList.setVisibility(View.GONE);
                    return;
                }
            }
            case 1:
                EventLoader eventLoader = (EventLoader) this.target;
                CalendarEvent event = (CalendarEvent) this.payload;
                // TextUtils.isEmpty is true for both null and "", and in either case all three
                // rows are hidden.
                if (TextUtils.isEmpty(event.description)) {
                    eventLoader.activity.mRlDescription.setVisibility(View.GONE);
                    eventLoader.activity.mRlMeet.setVisibility(View.GONE);
                    eventLoader.activity.mRlContact.setVisibility(View.GONE);
                } else {
                    eventLoader.activity.mRlDescription.setVisibility(View.VISIBLE);
                    String htmlText = event.description;
                    // Text before the first marker becomes the description. If the pattern below
                    // does not match with a secure link, it is overwritten with the whole description.
                    int startIndex = htmlText.indexOf("-::~:~:");
                    // The pattern below begins with this same marker text. Without the marker the
                    // match therefore fails, and the else branch shows the full description.
                    if (startIndex != -1) {
                        String descriptionBeforeMeet = htmlText.substring(0, startIndex);
                        eventLoader.activity.mTvDescription.setText(descriptionBeforeMeet.trim());
                    }
                    // With DOTALL, the dot can span line breaks, so group 4 may cover several
                    // lines. The lazy .+? stops at the first "Learn more", and \s* trims the
                    // whitespace around group 4.
                    Pattern pattern = Pattern.compile("(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more", Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(event.description);
                    // Group 4 must contain "https" for the meet row to be shown; otherwise it is
                    // hidden.
                    if (matcher.find() && matcher.group(4).contains("https")) {
                        // Everything before the first "https" in group 4 is dropped, so leading
                        // words such as "Join: " are cut and the rest of the group becomes
                        // meetLink.
                        eventLoader.activity.meetLink = matcher.group(4).substring(matcher.group(4).indexOf("https"));
                        eventLoader.activity.mRlMeet.setVisibility(View.VISIBLE);
                    } else {
                        eventLoader.activity.mRlMeet.setVisibility(View.GONE);
                        // This overwrites any prefix set from the marker above with the whole
                        // description.
                        eventLoader.activity.mTvDescription.setText(event.description);
                    }
                    // dialEnd is the first "#" anywhere in the text, not the first one after
                    // dialStart. If a "#" appears earlier, the dialStart < dialEnd check fails and
                    // the contact row's visibility is not changed here.
                    int dialStart = htmlText.indexOf("Or dial: ");
                    int dialEnd = htmlText.indexOf("#");

                    if (dialStart != -1 && dialEnd != -1 && dialStart < dialEnd) {
                        // Adding 9 skips the nine characters of "Or dial: ". The "#" is appended
                        // again because substring excludes dialEnd; for example, "Or dial: 12 34#"
                        // gives "12 34#".
                        String contact = htmlText.substring(dialStart + 9, dialEnd).trim() + "#";
                        eventLoader.activity.mRlContact.setVisibility(View.VISIBLE);
                        eventLoader.activity.mTvContacts.setText(contact);
                    }
                }
                return;
        }
    }
}
