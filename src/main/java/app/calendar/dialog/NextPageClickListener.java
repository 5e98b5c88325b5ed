package app.calendar.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caldania.agendaplanner.calendar.views.GooglecalenderView;
import com.caldania.agendaplanner.callerinfo.others.GooglecalenderViewForCaller;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.reminder.ReminderDialog;

/**
 * Click handler whose type picks the branch. The target must be of the class that branch casts to.
 */
public final class NextPageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NextPageClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Passes currentItem plus one (for example, 5 gives 6), then refreshes the calendar.
            case 0:
                int defaultType = GooglecalenderView.DEFAULT_TYPE;
                GooglecalenderView calendarView = (GooglecalenderView) this.target;
                calendarView.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                ViewPager2 viewPager = calendarView.viewPager;
                viewPager.c(viewPager.getCurrentItem() + 1, false);
                calendarView.refreshCurrentView();
                return;
            case 1:
                ReminderDialog reminderDialog = (ReminderDialog) this.target;
                int defaultSelection = ReminderDialog.DEFAULT_SELECTED;
                reminderDialog.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                // Logs Button=Dismiss under SetReminderDialog before the dialog closes.
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Dismiss");
                reminderDialog.analytics.logEvent(bundle, "SetReminderDialog");
                reminderDialog.dismiss();
                return;
            // Same step forward for the caller screen's calendar, without the brief disable.
            case 2:
                GooglecalenderViewForCaller callerCalendarView = (GooglecalenderViewForCaller) this.target;
                ViewPager2 viewPager2 = callerCalendarView.viewPager;
                viewPager2.c(viewPager2.getCurrentItem() + 1, false);
                callerCalendarView.refreshCurrentView();
                return;
            // Types 3 and above go to static handlers. Type 3 needs the target's own class, and
            // any higher type needs a MaxNativeAd.
            case 3:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d((com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            default:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                return;
        }
    }
}
