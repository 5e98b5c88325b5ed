package app.calendar.ui;

import android.webkit.WebView;

import app.ui.LanguageAdapter;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.utils.AppConstants;
import com.applovin.impl.k2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.s4_2;
import model.CalendarEvent;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Runs one of several unrelated actions chosen by type. Each case casts target to the class it
 * expects, so a mismatched type and target pair throws ClassCastException only when run.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types 0 to 9 return from their own case. Any other value falls through to the code after
        // the switch.
        switch (this.type) {
            case 0: {
                ((LanguageActivity) this.target).recyclerView.smoothScrollToPosition(LanguageAdapter.selectedPosition);
                return;
            }
            case 1: {
                MainActivity.ProcessingClickListener listener = (MainActivity.ProcessingClickListener) this.target;
                if (listener.this$0.progressDialog.isShowing()) {
                    listener.this$0.progressDialog.dismiss();
                }
                // 8 is View.GONE. The progress bar is hidden even when the dialog was not showing.
                listener.this$0.mPbProcessing.setVisibility(8);
                return;
            }
            case 2: {
                MainActivity.CalendarViewListener.TodayClickListener listener =
                        (MainActivity.CalendarViewListener.TodayClickListener) this.target;
                // 0 is View.VISIBLE, so the week view only moves while it is on screen.
                if (listener.this$1.this$0.weekviewcontainer.getVisibility() == 0) {
                    // Move the week view to today's date
                    wc.n_2 today = new wc.n_2();
                    Calendar calendar = Calendar.getInstance();
                    // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH counts from 0, so
                    // the value from p() is taken as counting from 1.
                    calendar.set(5, today.n());
                    calendar.set(2, today.p() - 1);
                    calendar.set(1, today.q());
                    listener.this$1.this$0.mWeekView.goToDate(calendar);
                }
                return;
            }
            case 3: {
                AfterCallFragment.EventTask.EventCallback.ResultHandler.UiRunnable.ReloadClickListener listener =
                        (AfterCallFragment.EventTask.EventCallback.ResultHandler.UiRunnable.ReloadClickListener) this.target;
                // Each list is cleared only when it exists. A null list is left null before
                // initData runs.
                if (listener.this$4.this$3.this$2.this$1.this$0.alleventlist != null
                        && listener.this$4.this$3.this$2.this$1.this$0.alleventlist.size() > 0) {
                    listener.this$4.this$3.this$2.this$1.this$0.alleventlist.clear();
                }
                if (listener.this$4.this$3.this$2.this$1.this$0.montheventlist != null
                        && listener.this$4.this$3.this$2.this$1.this$0.montheventlist.size() > 0) {
                    listener.this$4.this$3.this$2.this$1.this$0.montheventlist.clear();
                }
                // The shared static event cache is emptied as well before the reload.
                HashMap<wc.n_2, CalendarEvent> events = AppConstants.eventCache;
                if (events != null && events.size() > 0) {
                    AppConstants.eventCache.clear();
                }
                listener.this$4.this$3.this$2.this$1.this$0.initData();
                return;
            }
            case 4: {
                com.applovin.impl.d0.i((com.applovin.impl.d0) this.target);
                return;
            }
            case 5: {
                ((k2) this.target).notifyDataSetChanged();
                return;
            }
            case 6: {
                MaxAdViewImpl.k((MaxAdViewImpl) this.target);
                return;
            }
            case 7: {
                s4_2.b((s4_2) this.target);
                return;
            }
            case 8: {
                com.applovin.impl.sdk.j_2.g((com.applovin.impl.sdk.j_2) this.target);
                return;
            }
            case 9: {
                ((WebView) this.target).destroy();
                return;
            }
        }
        // Every type outside 0 to 9 lands here and treats target as xa.c_2.
        xa.c_2 state = (xa.c_2) this.target;
        state.b(false);
    }
}
