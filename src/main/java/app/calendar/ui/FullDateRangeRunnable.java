package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.applovin.impl.l2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import app.calendar.date.CalendarDate;

import java.util.Map;

/**
 * Dispatches on type with two payloads. Type 0 expects EventTriggerUiUpdater with two CalendarDate
 * values.
 */
public final class FullDateRangeRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public FullDateRangeRunnable(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) target;
                CalendarDate start = (CalendarDate) first;
                CalendarDate end = (CalendarDate) second;
                {
                    // Same display as ShortDateRangeRunnable but with the year in the pattern.
                    // Times are hidden and canShowEventTime is cleared.
                    updater.activity.startDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                            updater.activity.dayNames[start.dayOfWeekIndex()], ", ", start, "d MMM, YYYY"));
                    updater.activity.endDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                            updater.activity.dayNames[end.dayOfWeekIndex()], ", ", end, "d MMM, YYYY"));
                    updater.activity.startTimeText.setVisibility(View.GONE);
                    updater.activity.endTimeText.setVisibility(View.GONE);
                    updater.activity.canShowEventTime = false;
                }
                break;
            case 1:
                com.applovin.impl.adview.a_2.m((com.applovin.impl.adview.a_2) target, (String) first, (String) second);
                break;
            // Any type other than 0 and 1 lands here.
            default:
                l2_2.A((AppLovinAdRewardListener) target, (AppLovinAd) first, (Map) second);
                break;
        }
    }
}
