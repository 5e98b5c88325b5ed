package app.calendar.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.applovin.impl.l2_2;
import com.applovin.impl.s7_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdk;
import model.CalendarEvent;

import java.lang.ref.WeakReference;

/**
 * Unlike ActionRunnable, the constructor takes target before type. The argument is cast per case.
 */
public final class AdRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AdRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Types 0 to 5 return from their case. Any other value loads the Uri in argument into the
        // ImageView in target.
        switch (this.type) {
            case 0: {
                EventTriggerActivity.EventTriggerUiUpdater updater = (EventTriggerActivity.EventTriggerUiUpdater) this.target;
                CalendarEvent event = (CalendarEvent) this.argument;
                updater.val$b.titleText.setText(event.title);
                return;
            }
            case 1: {
                com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) this.target, (AppLovinAd) this.argument);
                return;
            }
            case 2: {
                com.applovin.impl.d0.a((com.applovin.impl.d0) this.target, (View) this.argument);
                return;
            }
            case 3: {
                l2_2.Q((AppLovinBidTokenCollectionListener) this.target, (String) this.argument);
                return;
            }
            case 4: {
                s7_2.b((s7_2) this.target, (WeakReference) this.argument);
                return;
            }
            case 5: {
                com.applovin.impl.sdk.j_2.l((com.applovin.impl.sdk.j_2) this.target,
                        (AppLovinSdk.SdkInitializationListener) this.argument);
                return;
            }
        }
        ImageView imageView = (ImageView) this.target;
        ImageViewUtils.f((Uri) this.argument, imageView);
    }
}
