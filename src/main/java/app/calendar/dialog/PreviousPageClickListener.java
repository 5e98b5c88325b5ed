/*
 * Steps a GooglecalenderViewForCaller's pager back one page for types 0 and 1, or selects the year
 * tab of a RepeatOptionDialog for type 2. Only type 0 briefly disables the tapped view first. The
 * target is stored as a KeyEvent.Callback and cast per type, so the type must match the object
 * passed in.
 */
package app.calendar.dialog;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caldania.agendaplanner.callerinfo.others.GooglecalenderViewForCaller;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.calendar.dialog2.RepeatOptionDialog;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public PreviousPageClickListener(KeyEvent.Callback callback2, int type) {
        this.type = type;
        this.target = callback2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GooglecalenderViewForCaller googlecalenderView = (GooglecalenderViewForCaller) this.target;
                googlecalenderView.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                ViewPager2 viewPager = googlecalenderView.viewPager;
                // On page 0 the index -1 is clamped to 0 by ViewPager2, so the view stays but is
                // still refreshed.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                googlecalenderView.refreshCurrentView();
                return;
            case 1:
                GooglecalenderViewForCaller googlecalenderViewForCaller = (GooglecalenderViewForCaller) this.target;
                ViewPager2 viewPager22 = googlecalenderViewForCaller.viewPager;
                viewPager22.setCurrentItem(viewPager22.getCurrentItem() - 1, false);
                googlecalenderViewForCaller.refreshCurrentView();
                return;
            case 2:
                RepeatOptionDialog repeatOptionDialog = (RepeatOptionDialog) this.target;
                // period is reset to 0 before selectPeriod runs, the same order
                // ActionClickListener uses for the month tab.
                repeatOptionDialog.period = 0;
                repeatOptionDialog.selectPeriod(repeatOptionDialog.yearTab);
                return;
        }
    }
}
