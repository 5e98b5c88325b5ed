package app.calendar.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.caldania.agendaplanner.activities.EventTriggerActivity.EventTriggerUiUpdater;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import time.DateTimeValue;

/**
 * Runs one of three deferred actions chosen by caseId. Fields are cast to the types each case
 * expects, so a wrong pairing throws ClassCastException only when run() executes, not at
 * construction.
 */
public final class EventRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object receiver;
    public final Object first;
    public final Object second;

    /**
     * The case id comes last here, unlike the sibling runnables.
     */
    public EventRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.receiver = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                DateTimeValue dateTimeValue = (DateTimeValue) this.first;
                DateTimeValue dateTimeValue2 = (DateTimeValue) this.second;
                // dayOfWeekIndex() must fall within dayNames or this throws.
                eventTriggerUiUpdater.activity.startDateText.setText(androidx.fragment.app.w_2.d(new StringBuilder(), eventTriggerUiUpdater.activity.dayNames[dateTimeValue.dayOfWeekIndex()], ", ", dateTimeValue, "d MMM"));
                eventTriggerUiUpdater.activity.endDateText.setText(androidx.fragment.app.w_2.d(new StringBuilder(), eventTriggerUiUpdater.activity.dayNames[dateTimeValue2.dayOfWeekIndex()], ", ", dateTimeValue2, "d MMM"));
                eventTriggerUiUpdater.activity.startTimeText.setText(dateTimeValue.format("h:mm a"));
                eventTriggerUiUpdater.activity.endTimeText.setText(dateTimeValue2.format("h:mm a"));
                // TextAdRunnable and EventInfoRunnable clear this flag when one string replaces
                // the dates.
                eventTriggerUiUpdater.activity.timeVisible = true;
                return;
            case 1:
                com.applovin.impl.mediation.g_2.d((com.applovin.impl.mediation.g_2) this.receiver, (MaxAdapterResponseParameters) this.first, (Activity) this.second);
                return;
            default:
                ImageViewUtils.e((com.applovin.impl.sdk.j_2) this.receiver, (Bitmap) this.first, (ImageView) this.second);
                return;
        }
    }
}
