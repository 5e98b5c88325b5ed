package app.calendar.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import tasks.CompletableTask;

import com.caldania.agendaplanner.activities.EventTriggerActivity.EventTriggerUiUpdater;
import com.applovin.impl.h2_2;
import com.applovin.impl.p1_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;

/**
 * Deferred action chosen by caseId, with one receiver and one argument cast per case.
 */
public final class TextAdRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object receiver;
    public final Object argument;

    public TextAdRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                String str = (String) this.argument;
                // The same string replaces both date labels and both time labels become GONE, so
                // timeVisible is cleared to match.
                eventTriggerUiUpdater.activity.startDateText.setText(str);
                eventTriggerUiUpdater.activity.endDateText.setText(str);
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.timeVisible = false;
                return;
            case 1:
                h2_2.e((h2_2) this.receiver, (AppLovinAd) this.argument);
                return;
            case 2:
                p1_2.f((com.applovin.impl.adview.g_2) this.receiver, (Runnable) this.argument);
                return;
            case 3:
                ImageViewUtils.c((ImageView) this.receiver, (Bitmap) this.argument);
                return;
            default:
                final Runnable runnable = (Runnable) this.receiver;
                final CompletableTask.CompletionHandler handler = (CompletableTask.CompletionHandler) this.argument;
                // A failure is recorded on the task and then rethrown, so the running thread still
                // sees it. The handler must be a TaskHandler, or the cast in the catch throws
                // instead. Errors are not caught and leave the task untouched.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((CompletableTask.TaskHandler) handler).task.setException(e);
                    throw e;
                }
        }
    }
}
