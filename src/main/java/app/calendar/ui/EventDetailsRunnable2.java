/*
 * Deferred UI task for the event screens, selected by kind. Kind 0 splits a CalendarEvent
 * description on the screen held by an EventTriggerUiUpdater into plain text, a meeting link and a
 * dial-in number, and toggles the meeting and contact layouts. Kind 1 shows a date-only string
 * with the time fields hidden. Kind 2 fills location and reminder on the screen held by an
 * EventLoader. Kinds 0 and 2 cast the payload to CalendarEvent, and kind 1 casts it to String.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.CalendarEvent;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class EventDetailsRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public EventDetailsRunnable2(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;

                // A null or empty description shows "-" and leaves the meeting and contact layouts
                // as they were.
                if (TextUtils.isEmpty(event.description)) {
                    uiUpdater.activity.descriptionText.setText("-");
                } else {
                    // The trimmed prefix before the marker becomes the description. It survives
                    // only if the pattern below matches, since the no-match branch replaces it
                    // with the whole description. With no marker but a match, the text view is not
                    // written at all.
                    int geoStarts = event.description.indexOf("-::~:~:");
                    if (geoStarts != -1) {
                        String cleanedDescriptionHTML = event.description.substring(0, geoStarts);
                        uiUpdater.activity.descriptionText.setText(cleanedDescriptionHTML.trim());
                    }

                    // Meeting invitation block; group 4 holds the text containing the link
                    String pat = "(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more";
                    Pattern meetLinkPattern = Pattern.compile(pat, Pattern.DOTALL);
                    Matcher matchesMeetLink = meetLinkPattern.matcher(event.description);

                    if (matchesMeetLink.find()) {
                        // meetLink takes group 4 from its first "https" onward; for "https" at
                        // index 8 of group 4, characters from 8 to the end are kept.
                        int linkStart = matchesMeetLink.group(4).indexOf("https");
                        if (linkStart != -1) {
                            uiUpdater.activity.meetLink = matchesMeetLink.group(4).substring(linkStart);
                            uiUpdater.activity.meetLayout.setVisibility(View.VISIBLE);
                        } else {
                            uiUpdater.activity.meetLayout.setVisibility(View.GONE);
                        }
                    } else {
                        uiUpdater.activity.meetLayout.setVisibility(View.GONE);
                        uiUpdater.activity.descriptionText.setText(event.description);
                    }

                    // Dial-in number sits between "Or dial: " and "#"
                    String geoStart = "Or dial: ";
                    String geoEnd = "#";
                    int geoStartsWith = event.description.indexOf(geoStart);
                    int geoStartsEnd = event.description.indexOf(geoEnd);

                    // The first "#" in the description must follow "Or dial: ". The number between
                    // them is trimmed and shown with "#" added back; otherwise the contact layout
                    // is hidden.
                    if (geoStartsWith != -1 && geoStartsEnd != -1 && geoStartsWith < geoStartsEnd) {
                        String result = event.description.substring(geoStartsWith + geoStart.length(), geoStartsEnd);
                        String filteredContact = result.trim();
                        uiUpdater.activity.contactLayout.setVisibility(View.VISIBLE);
                        uiUpdater.activity.contactsText.setText(filteredContact + "#");
                    } else {
                        uiUpdater.activity.contactLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 1: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                // Same steps as ViewUpdateRunnable kind 1: both date fields get one string, both
                // time fields are hidden and hasTime is cleared.
                String stime = (String) payload;

                uiUpdater.activity.startDateText.setText(stime);
                uiUpdater.activity.endDateText.setText(stime);
                uiUpdater.activity.startTimeText.setVisibility(View.GONE);
                uiUpdater.activity.endTimeText.setVisibility(View.GONE);
                uiUpdater.activity.hasTime = false;
                break;
            }
            case 2: {
                EventLoader eventLoader = (EventLoader) target;
                CalendarEvent calendarEvent = (CalendarEvent) payload;

                // A null or empty location hides the location row instead of showing an empty
                // value.
                if (TextUtils.isEmpty(calendarEvent.location)) {
                    eventLoader.activity.mRlLocation.setVisibility(View.GONE);
                } else {
                    eventLoader.activity.mRlLocation.setVisibility(View.VISIBLE);
                    eventLoader.activity.mTvLocation.setText(calendarEvent.location);
                }

                // String.valueOf writes the reminder field as text as is, with no formatting or
                // unit added.
                eventLoader.activity.mTvReminderText.setText(String.valueOf(calendarEvent.reminder));

                break;
            }
        }
    }
}
