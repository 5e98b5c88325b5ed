package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.OfflineEventQueryRunnable;

import org.joda.time.LocalDate;

/**
 * Same shape as RangeUpdateTask.
 */
public final class DateRangeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DateRangeTask(Object o2, Object o3, Object o4, int i2) {
        this.kind = i2;
        this.target = o2;
        this.first = o3;
        this.second = o4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Like RangeUpdateTask kind 0, but the date pattern also includes the year.
            case 0: {
                OfflineEventQueryRunnable eventTriggerUiUpdater = (OfflineEventQueryRunnable) this.target;
                LocalDate calendarDate = (LocalDate) this.first;
                LocalDate calendarDate2 = (LocalDate) this.second;
                eventTriggerUiUpdater.activity.startDateText.setText(eventTriggerUiUpdater.activity.dayNames[calendarDate.getDayOfWeek()] + ", " + calendarDate.toString("d MMM, YYYY"));
                eventTriggerUiUpdater.activity.endDateText.setText(eventTriggerUiUpdater.activity.dayNames[calendarDate2.getDayOfWeek()] + ", " + calendarDate2.toString("d MMM, YYYY"));
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.activity.showEndTime = false;
                return;
            }
        }
    }
}
