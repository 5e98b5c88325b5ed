package app.calendar.ui;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;

/**
 * A single object serves several callback interfaces. Each method casts target to the type its own
 * interface needs, so an instance is only valid for the callback it was built for.
 */
public final class ReportCallback implements NativeAd.OnNativeAdLoadedListener, l6.b_2.a_2, k6.s_2.a_2, Continuation {
    public final Object target;

    public ReportCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Drops every row of log_event_dropped, then stamps last_metrics_upload_ms with the value
        // from store.b.a(). Both statements run on the database passed in.
        k6.s_2 store = (k6.s_2) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute();
        return null;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LanguageActivity activity = (LanguageActivity) this.target;
        // The view is inflated without a parent. It only becomes visible through the addView
        // below.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateUnifiedNativeAdView(nativeAd, adView);
        activity.adShimmer.setVisibility(8);
        activity.adLoadingLayout.setVisibility(8);
        activity.adContainer.setVisibility(0);
        // Old views are removed first, so the container holds exactly one ad.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
    }

    @Override
    public final Object then(Task task) {
        boolean enqueued;
        // Returns Boolean true whenever the task succeeded. A report file that cannot be deleted
        // is logged but still counts as enqueued.
        if (task.isSuccessful()) {
            ga.b0_2 result = (ga.b0_2) task.getResult();
            ac.f_2 logger = ac.f_2.a;
            logger.b(android.support.v4.media.c_2.f("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(result.c()).toString());
            File file = result.b();
            if (file.delete()) {
                logger.b(android.support.v4.media.c_2.f("Deleted report file: ").append(file.getPath()).toString());
            } else {
                logger.e(android.support.v4.media.c_2.f("Crashlytics could not delete report file: ")
                        .append(file.getPath()).toString(), null);
            }
            enqueued = true;
        } else {
            // On failure the task's exception is logged and false is returned.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.getException());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final Object b() {
        return ((k6.c_2) this.target).g();
    }
}
