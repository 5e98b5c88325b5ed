/*
 * AppLovin MAX native ad listener for the event trigger screen. A failed load asks the activity to
 * load again, and clicks are ignored. A loaded ad shows the placeholder and hides the shimmer,
 * destroys the previously held ad, and keeps the new one. It then builds a native view from
 * ad_unified_exit_applovin, sets the media container's ratio, renders the ad and swaps the view
 * into the placeholder.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

public final class EventNativeAdListener extends MaxNativeAdListener {
    public final EventTriggerActivity activity;

    public EventNativeAdListener(EventTriggerActivity eventTriggerActivity) {
        this.activity = eventTriggerActivity;
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onNativeAdLoadFailed(String s, MaxError maxError) {
        // A failed load leads straight to another loadAd call on the activity.
        this.activity.loadAd();
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        View adOptionsView;

        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        this.activity.shimmerView.setVisibility(View.GONE);
        EventTriggerActivity eventTriggerActivity = this.activity;
        MaxAd maxAd2 = eventTriggerActivity.maxAd;
        // The old ad is destroyed through the loader before its reference is replaced. On the
        // first load maxAd is null, so nothing is destroyed.
        if (maxAd2 != null) {
            eventTriggerActivity.maxAdLoader.destroy(maxAd2);
        }
        EventTriggerActivity eventTriggerActivity2 = this.activity;
        eventTriggerActivity2.maxAd = maxAd;
        boolean z = false;
        // scaledRate is 0 × 1000 = 0.0, so rounding gives an aspectRatio of 0.0, which is the same
        // as the catch fallback.
        double scaledRate = 0.0F * 1000.0;
        double aspectRatio;
        try {
            aspectRatio = Math.round(scaledRate) / 1000.0;
        } catch (Exception e) {
            e.printStackTrace();
            aspectRatio = 0.0;
        }
        if ((!(1.201 <= aspectRatio) || !(aspectRatio <= 1.4)) && 0.7 <= aspectRatio) {
            int i = aspectRatio < 1.2 ? -1 : aspectRatio == 1.2 ? 0 : 1;
        }
        MaxNativeAdView nativeAd = null;
        EventTriggerActivity eventTriggerActivity3 = this.activity;
        // The binder maps child view ids in the layout to the ad's asset slots, so each id must
        // exist in that layout.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_unified_exit_applovin)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.native_icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        nativeAd = new MaxNativeAdView(binder, eventTriggerActivity3);
        // The view found is the media container. It must be a LinearLayout or the cast throws
        // ClassCastException, and its layout params are the type its parent layout supplies.
        adOptionsView = (LinearLayout) nativeAd.findViewById(R.id.media_view_container);
        ViewGroup.LayoutParams layoutParams = adOptionsView.getLayoutParams();
        // With ConstraintLayout params, the ratio is written as a string; for example, 0.0 becomes
        // "0.0" in dimensionRatio. RelativeLayout params are set back unchanged, and any other
        // params are left alone.
        if ((layoutParams instanceof ConstraintLayout.LayoutParams) ? true : z) {
            String valueOf = String.valueOf(aspectRatio);
            ConstraintLayout.LayoutParams constraintParams = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
            if (constraintParams != null) {
                constraintParams.dimensionRatio = valueOf;
            }
            adOptionsView.setLayoutParams(constraintParams);
        } else {
            boolean z2 = layoutParams instanceof RelativeLayout.LayoutParams;
            if (z2) {
                adOptionsView.setLayoutParams(z2 ? (RelativeLayout.LayoutParams) layoutParams : null);
            }
        }

        MaxNativeAdViewBinder normalViewBinders = new MaxNativeAdViewBinder.Builder(R.layout.ad_unified_exit_applovin).build();
        // render binds maxAd's assets into the views that the binder mapped in nativeAd.
        eventTriggerActivity2.maxAdLoader.render(nativeAd, maxAd);

        // Clearing the placeholder first leaves only the newest ad view inside it.
        eventTriggerActivity2.adPlaceholder.removeAllViews();
        eventTriggerActivity2.adPlaceholder.addView(nativeAd);
    }
}
