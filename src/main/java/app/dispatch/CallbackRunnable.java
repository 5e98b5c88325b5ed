package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.DeleteEventConfirmClickListener;
import com.caldania.agendaplanner.calendar.activity.DateScrollRunnable;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.applovin.impl.f3_2;
import com.applovin.impl.t1_2;
import com.applovin.impl.w1_2;
import com.applovin.impl.y3_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

/**
 * One Runnable serves many callers: tag picks the action and payload is cast to the type that
 * action expects. A tag paired with the wrong payload type throws ClassCastException only when
 * run, not when constructed.
 */
public final class CallbackRunnable implements Runnable {
    public final Object payload;
    public final int tag;

    public CallbackRunnable(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                MainActivity.m((MainActivity) this.payload);
                return;
            case 1:
                ((EventLoader) this.payload).host.closebtn.setVisibility(View.VISIBLE);
                return;
            case 2:
                DeleteEventConfirmClickListener eventConfirmClickListener = (DeleteEventConfirmClickListener) this.payload;
                // Dismiss only if the dialog is showing; the inline progress bar is hidden either
                // way.
                if (eventConfirmClickListener.grandParent.parent.host.progressDialog.isShowing())
                    eventConfirmClickListener.grandParent.parent.host.progressDialog.dismiss();
                eventConfirmClickListener.grandParent.parent.host.mPbProcessing.setVisibility(View.GONE);
                return;
            case 3:
                DateScrollRunnable runnable = (DateScrollRunnable) this.payload;
                // Same teardown as tag 2, reached through a shorter chain of parents.
                if (runnable.parent.host.progressDialog.isShowing())
                    runnable.parent.host.progressDialog.dismiss();
                runnable.parent.host.mPbProcessing.setVisibility(View.GONE);
                return;
            case 4:
                AfterCallFragment.e((AfterCallFragment) this.payload);
                return;
            case 5:
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) this.payload);
                return;
            case 6:
                f3_2.d((f3_2) this.payload);
                return;
            case 7:
                com.applovin.impl.sdk.d_2.a((com.applovin.impl.sdk.d_2) this.payload);
                return;
            case 8:
                t1_2.I((t1_2) this.payload);
                return;
            case 9:
                w1_2.a((w1_2) this.payload);
                return;
            case 10:
                y3_2.t((y3_2) this.payload);
                return;
            // Every tag outside 0 to 10 lands here, so its payload must be a MaxAdPlacer.
            default:
                MaxAdPlacer.b((MaxAdPlacer) this.payload);
                return;
        }
    }
}
