/*
 * Splits an event description into the parts shown on the event-trigger screen: plain text, a
 * meeting link and a dial-in line, each found by fixed text markers. Type 1 instead puts an event
 * title in the loader screen's holiday label. With an empty or null description only the text
 * field changes; the meeting and contact layouts keep their previous visibility.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import model.CalendarEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dispatches on type. Type 0 expects EventTriggerUiUpdater with CalendarEvent, 1 EventLoader
 * with CalendarEvent.
 */
public final class EventDetailsRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    public EventDetailsRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;
                {
                    if (TextUtils.isEmpty(event.description)) {
                        updater.activity.descriptionText.setText("-");
                    } else {
                        String input = event.description;
                        // show only the text before the meeting block
                        int startIndex = input.indexOf("-::~:~:");
                        // A missing marker also means the pattern below cannot match, since its
                        // first group starts with the same characters, so the full description is
                        // shown there instead.
                        if (startIndex != -1) {
                            String result = input.substring(0, startIndex);
                            updater.activity.descriptionText.setText(result.trim());
                        }
                        // the meeting link is the https part before "Learn more"
                        String regex = "(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more";
                        // DOTALL lets group 4 span line breaks, and the lazy .+? stops at the
                        // first "Learn more" after the marker run.
                        Pattern p = Pattern.compile(regex, Pattern.DOTALL);
                        Matcher m = p.matcher(event.description);
                        if (m.find()) {
                            String withOpeningBracket = m.group(4);
                            // If group 4 is "Join at https…", the link starts at index 8 and runs
                            // to the end of the group.
                            int linkStart = withOpeningBracket.indexOf("https");
                            if (linkStart != -1) {
                                updater.activity.meetLink = m.group(4).substring(linkStart);
                                updater.activity.meetLayout.setVisibility(View.VISIBLE);
                            } else {
                                updater.activity.meetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached also when the marker exists but the pattern fails, so the
                            // trimmed text set above is replaced by the whole description.
                            updater.activity.meetLayout.setVisibility(View.GONE);
                            updater.activity.descriptionText.setText(event.description);
                        }
                        String input2 = event.description;
                        String startMarker = "Or dial: ";
                        String endMarker = "#";
                        int startIndex2 = input2.indexOf(startMarker);
                        // Both searches start at index 0, so a '#' placed before the dial marker
                        // makes endIndex2 smaller and hides the contact layout. For "Or dial: 12
                        // 34#" the shown text is "12 34#".
                        int endIndex2 = input2.indexOf(endMarker);
                        if (startIndex2 != -1 && endIndex2 != -1 && startIndex2 < endIndex2) {
                            String result2 = input2.substring(startIndex2 + startMarker.length(), endIndex2).trim();

                            updater.activity.contactLayout.setVisibility(View.VISIBLE);
                            updater.activity.contactsText.setText(result2 + "#");
                        } else {
                            updater.activity.contactLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 1:
                EventLoader loader = (EventLoader) target;
                CalendarEvent spannableStringBuilder = (CalendarEvent) payload;
                loader.activity.holidaytextview.setText(spannableStringBuilder.title);
                break;
        }
    }
}
