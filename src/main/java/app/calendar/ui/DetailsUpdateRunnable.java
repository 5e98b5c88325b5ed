/*
 * Deferred UI task whose kind picks the work. Kind 0 copies an event's title onto the screen held
 * by an EventTriggerUiUpdater. Kind 1 takes a CalendarEvent description on the screen held by an
 * EventLoader and splits it into plain text, a meeting link and a dial-in number. It then shows or
 * hides the description, meeting and contact rows to match. Target and payload are cast per kind,
 * so the caller must pair them to match.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.CalendarEvent;

public final class DetailsUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, unlike EventDetailsRunnable2, which takes
     * target, payload, kind.
     */
    public DetailsUpdateRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 does nothing.
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) this.target;
                CalendarEvent event = (CalendarEvent) payload;
                uiUpdater.activity.titleText.setText(event.title);
                break;
            }
            case 1: {
                EventLoader eventLoader = (EventLoader) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) payload;
                // A null or empty description hides all three rows and leaves the text views as
                // they were.
                if (TextUtils.isEmpty(calendarEvent.description)) {
                    eventLoader.activity.mRlDescription.setVisibility(View.GONE);
                    eventLoader.activity.mRlMeet.setVisibility(View.GONE);
                    eventLoader.activity.mRlContact.setVisibility(View.GONE);
                } else {
                    eventLoader.activity.mRlDescription.setVisibility(View.VISIBLE);

                    // Text before the marker becomes the description, trimmed; for a marker at
                    // index 40, characters 0 to 39 are shown. This prefix stays only when the
                    // pattern below matches, because the no-match branch overwrites it with the
                    // whole description.
                    int geoStarts = calendarEvent.description.indexOf("-::~:~:");
                    if (geoStarts != -1) {
                        String cleanedDescriptionHTML = calendarEvent.description.substring(0, geoStarts);
                        eventLoader.activity.mTvDescription.setText(cleanedDescriptionHTML.trim());
                    }

                    // Meeting invitation block; group 4 holds the text containing the link
                    String pat = "(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more";
                    Pattern meetLinkPattern = Pattern.compile(pat, Pattern.DOTALL);
                    Matcher matchesMeetLink = meetLinkPattern.matcher(calendarEvent.description);

                    if (matchesMeetLink.find()) {
                        // meetLink is group 4 from its first "https" to the end, so leading words
                        // are dropped. For "https" at index 8 of group 4, characters 8 onward are
                        // kept. Without "https" the meeting row is hidden and meetLink keeps its
                        // earlier value.
                        int linkStart = matchesMeetLink.group(4).indexOf("https");
                        if (linkStart != -1) {
                            eventLoader.activity.meetLink = matchesMeetLink.group(4).substring(linkStart);
                            eventLoader.activity.mRlMeet.setVisibility(View.VISIBLE);
                        } else {
                            eventLoader.activity.mRlMeet.setVisibility(View.GONE);
                        }
                    } else {
                        eventLoader.activity.mRlMeet.setVisibility(View.GONE);
                        eventLoader.activity.mTvDescription.setText(calendarEvent.description);
                    }


                    // Dial-in number sits between "Or dial: " and "#"
                    String geoStart = "Or dial: ";
                    String geoEnd = "#";
                    int geoStartsWith = calendarEvent.description.indexOf(geoStart);
                    int geoStartsEnd = calendarEvent.description.indexOf(geoEnd);

                    // Both markers must exist, and the first "#" in the whole text must come after
                    // "Or dial: ", so a "#" earlier in the description fails the check. For "Or
                    // dial: 555 0100 PIN 42#" the contact text becomes "555 0100 PIN 42#".
                    if (geoStartsWith != -1 && geoStartsEnd != -1 && geoStartsWith < geoStartsEnd) {
                        String result = calendarEvent.description.substring(geoStartsWith + geoStart.length(), geoStartsEnd);
                        String filteredContact = result.trim();
                        eventLoader.activity.mRlContact.setVisibility(View.VISIBLE);
                        eventLoader.activity.mTvContacts.setText(filteredContact + "#");
                    }
                }
                break;
            }
        }
    }
}
