/*
 * Runs one of four deferred UI actions on a target object, chosen by the type code given at
 * construction. The caller must pass a target of the class that branch casts to, or run() throws
 * ClassCastException. Type 0 scrolls the language list to the adapter's shared selected position.
 * Type 1 hides the processing dialog and progress bar, type 2 moves a visible week view to today,
 * and type 3 clears cached event lists and the shared event map before calling initData(). Any
 * other type does nothing.
 */
package app.calendar.ui;

import app.ui.LanguageAdapter;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.utils.AppConstants;
import model.CalendarEvent;

import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.LocalDate;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); target is cast to a different class in each branch.
     */
    public final int type;
    public final Object target;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ((LanguageActivity) this.target).recyclerView.smoothScrollToPosition(LanguageAdapter.selectedPosition);
                return;
            }
            case 1: {
                MainActivity.ProcessingClickListener listener = (MainActivity.ProcessingClickListener) this.target;
                // The dialog is dismissed only while it is showing; the progress bar is hidden in
                // either case (8 is View.GONE).
                if (listener.this$0.progressDialog.isShowing()) {
                    listener.this$0.progressDialog.dismiss();
                }
                listener.this$0.mPbProcessing.setVisibility(8);
                return;
            }
            case 2: {
                MainActivity.CalendarViewListener.TodayClickListener listener =
                        (MainActivity.CalendarViewListener.TodayClickListener) this.target;
                // 0 is View.VISIBLE, so the week view is moved only when it is on screen, and
                // otherwise the tap does nothing.
                if (listener.this$1.this$0.weekviewcontainer.getVisibility() == 0) {
                    // Move the week view to today's date
                    LocalDate today = new LocalDate();
                    // getInstance() keeps the current time of day and only the date fields are
                    // replaced. Example: in March getMonthOfYear() is 3, which is stored as 2.
                    Calendar calendar = Calendar.getInstance();
                    // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH counts from 0, so
                    // the value from getMonthOfYear() is taken as counting from 1.
                    calendar.set(5, today.getDayOfMonth());
                    calendar.set(2, today.getMonthOfYear() - 1);
                    calendar.set(1, today.getYear());
                    listener.this$1.this$0.mWeekView.goToDate(calendar);
                }
                return;
            }
            case 3: {
                AfterCallFragment listener =
                        (AfterCallFragment) this.target;
                // Each collection is cleared only when it is non-null and non-empty, so a null
                // list is skipped rather than dereferenced. The map lives in AppConstants, so
                // clearing it empties it for every other reader before initData() runs.
                if (listener.alleventlist != null
                        && listener.alleventlist.size() > 0) {
                    listener.alleventlist.clear();
                }
                if (listener.montheventlist != null
                        && listener.montheventlist.size() > 0) {
                    listener.montheventlist.clear();
                }
                HashMap<LocalDate, CalendarEvent> events = AppConstants.eventsById;
                if (events != null && events.size() > 0) {
                    AppConstants.eventsById.clear();
                }
                listener.initData();
                return;
            }
        }
    }
}
