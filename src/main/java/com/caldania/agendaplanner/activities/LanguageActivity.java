/*
 * Shows the app's language picker with a native ad beside it. attachBaseContext applies the device
 * locale, or a saved language code, before any view is inflated, and records the device language's
 * display name. onCreate then builds the ad area, the back button and a list of languages from
 * four parallel resource arrays, taking the selected row from the adapter's static
 * selectedPosition. On the first resume, if nothing has been chosen yet, the row matching the
 * device language is preselected. navigateToMain opens MainActivity's calendar tab and closes this
 * screen, and showBack decides how much of the task is closed.
 */
package com.caldania.agendaplanner.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.model.LanguageModel;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.ConsentFormHelper;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.LanguageListener;
import app.ui.LanguageAdapter;

import consent.ConsentCallback;

import permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.Locale;

import app.calendar.ui.ActionRunnable;
import app.calendar.ui.BaseActivity;
import app.calendar.ui.MultiClickListener;
import app.calendar.ui.LanguageAdFailListener;
import app.calendar.ui.LanguageBannerAdListener;
import app.calendar.ui.LanguageNativeAdListener;
import app.calendar.ui.ReportCallback;

public class LanguageActivity extends BaseActivity {

    /**
     * Selection value that onResume treats as the untouched default.
     */
    public static final int initialIndex=0;
    public LanguageAdapter adapter;
    public ArrayList<LanguageModel> languageList;
    public RecyclerView recyclerView;
    public Resources resources;
    public boolean showBack;
    public FirebaseAnalytics mFirebaseAnalytics;
    public String[] permissions;
    public FrameLayout idAdPlaceholder;
    public NativeAd nativeAd;
    public View shimmerView;
    public View shimmerViewSmall;

    /**
     * Overwritten in attachBaseContext with the device language's name, which onResume matches
     * against array_app_languages.
     */
    public String languageName="English";
    /**
     * Holds the "from" extra; navigateToMain forwards only the value "widget" to MainActivity.
     */
    public String source="";
    public ConsentFormHelper consentHelper;
    public PermissionHelper adHelper;
    public boolean skipOverlayPermission;
    public ImageView backButton;
    /**
     * Set after the first onResume, so the device-language preselection is tried once per
     * instance.
     */
    private boolean devicePreselectDone;


    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before the activity has its own context, so every lookup here
        // goes through base or the derived context rather than this.
        Configuration config = base.getResources().getConfiguration();
        Locale systemLocale = null;
        // Before API 24 Configuration exposes a single locale field; from API 24 the first entry
        // of the locale list is the primary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = config.getLocales().get(0);
        } else {
            systemLocale = config.locale;
        }
        // Setting the JVM default first makes getDisplayLanguage below name the language in
        // itself, for example "Deutsch" on a German device, and that string is what onResume
        // compares with array_app_languages.
        Locale.setDefault(systemLocale);
        config.setLocale(systemLocale);

        Context context = base.createConfigurationContext(config);
        languageName=systemLocale.getDisplayLanguage();
        // A saved code from an earlier choice wins over the device locale; an empty string means
        // no language was ever picked.
        String code= SharedPreferenceUtils.getInstance(context).getString("selected_language","");
        if (!TextUtils.isEmpty(code)){
            super.attachBaseContext(AppConstants.wrapWithLocale(context,code));
        }else {
            super.attachBaseContext(context);
        }
    }

    @Override
    public final void onBackPressed() {
        // Opened without the back flag, back closes this activity and every activity below it with
        // the same affinity in the task; with the flag it only closes this screen.
        if (!showBack){
            finish();
            finishAffinity();
        }else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        permissions = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_PHONE_STATE
        };

        adHelper = new PermissionHelper(this);
        consentHelper = new ConsentFormHelper(this);
        consentHelper.requestConsent(new ConsentCallback(this));
        // Read right after the consent request and only logged; it does not gate the ad loading
        // below.
        if (consentHelper.consentInformation.canRequestAds()) {
            Log.d("ASD", "Already Consent Given");
        }

        resources = getResources();
        idAdPlaceholder = findViewById(R.id.fl_adplaceholder);
        shimmerView = findViewById(R.id.layoutShimmerView);
        shimmerViewSmall = findViewById(R.id.layoutShimmerViewSmall);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Languages");
        mFirebaseAnalytics.logEvent("Details", bundle);

        // isShowBack controls the back button's visibility, the back behaviour and how
        // navigateToMain closes the task.
        showBack=getIntent().getBooleanExtra("isShowBack",false);
        if (getIntent()!=null){
            // getStringExtra gives null when no "from" extra is present; navigateToMain treats
            // null and empty alike through TextUtils.isEmpty.
            source=getIntent().getStringExtra("from");
        }
        idAdPlaceholder.setVisibility(View.VISIBLE);
        // A native ad already held in the shared static AppConstants.nativeAd is shown at once,
        // and no new request is made.
        if (AppConstants.nativeAd != null) {
            NativeAdView adView;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Screen height in dp picks the layout. 2340 px at density 3.0 is 780 dp, which is
            // above 653, so the larger ad_unified is used. 1920 px at 3.0 is 640 dp, so that
            // screen gets the compact ad_unified_exit.
            float hdp = metrics.heightPixels / metrics.density;
            if (hdp > 653) {
                adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
            }else {
                adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_exit, null);
            }
            shimmerView.setVisibility(View.GONE);
            idAdPlaceholder.setVisibility(View.VISIBLE);
            populateUnifiedNativeAdView(AppConstants.nativeAd, adView);
            // Clearing first leaves only one ad view in the placeholder, even if it already held a
            // child.
            idAdPlaceholder.removeAllViews();
            idAdPlaceholder.addView(adView);
        }else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float hdp = metrics.heightPixels / metrics.density;
            Log.e("toastMsg",String.valueOf(hdp));
            // Looks up the system navigation bar height only to log it in dp. A resourceId of 0
            // means the resource was not found, and the value never affects the layout choice.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                Log.e("toastMsg",String.valueOf(getResources().getDimensionPixelSize(resourceId) / metrics.density));
            }
            // Tall screens load a fresh ad through ReportCallback while the large shimmer shows.
            // Short screens use the small shimmer and the listener pair below.
            if (hdp> 653) {
                shimmerView.setVisibility(View.VISIBLE);
                shimmerViewSmall.setVisibility(View.GONE);
                String myAdUnitId = getString(R.string.lang_native);
                AdLoader.Builder builder = new AdLoader.Builder(this, myAdUnitId);
                builder.forNativeAd(new ReportCallback(this));
                AdLoader adLoader = builder.withAdListener(new LanguageAdFailListener(this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                shimmerView.setVisibility(View.GONE);
                shimmerViewSmall.setVisibility(View.VISIBLE);
                String myAdUnitId = getString(R.string.lang_native);
                AdLoader adLoader = new AdLoader.Builder(this, myAdUnitId)
                        .withAdListener(new LanguageBannerAdListener(this))
                        .forNativeAd(new LanguageNativeAdListener(this)).build();
                // On a new activity instance this field has not been assigned yet, so the request
                // is sent and the else branch below hides both shimmers and the placeholder.
                if (nativeAd == null) {
                    adLoader.loadAd(new AdRequest.Builder().build());
                }

                if (nativeAd != null) {
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_exit, null);

                    populateUnifiedNativeAdView(nativeAd, adView);
                    shimmerView.setVisibility(View.GONE);
                    shimmerViewSmall.setVisibility(View.GONE);
                    idAdPlaceholder.setVisibility(View.VISIBLE);
                    idAdPlaceholder.removeAllViews();
                    idAdPlaceholder.addView(adView);

                } else {
                    shimmerView.setVisibility(View.GONE);
                    shimmerViewSmall.setVisibility(View.GONE);
                    idAdPlaceholder.setVisibility(View.GONE);
                }
            }

        }
        backButton=findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (showBack){
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.mRvLanguages);
        ((ImageView) findViewById(R.id.doneLanguageBtn)).setOnClickListener(new MultiClickListener(0, this));




        // A one-column grid lays the languages out as a vertical list. Disabling motion splitting
        // stops touches on two rows from being delivered at once.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.recyclerView.setMotionEventSplittingEnabled(false);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.languageList = new ArrayList();
        // The flags line up by index with the four string arrays read below. With ten flags,
        // array_app_languages may hold at most ten entries or flags[i] throws
        // ArrayIndexOutOfBoundsException, and the other three arrays need at least as many entries
        // as it has.
        int[] flags = new int[]{R.drawable.ic_flag_uk, R.drawable.ic_flag_france, R.drawable.ic_flag_portugues, R.drawable.ic_flag_spanish, R.drawable.ic_flag_arabic, R.drawable.ic_flag_italian, R.drawable.ic_flag_german, R.drawable.ic_flag_russian, R.drawable.ic_flag_turkish, R.drawable.ic_flag_india};
        for (int i = 0; i < this.resources.getStringArray(R.array.array_app_languages).length; i++) {
            LanguageModel  model = new LanguageModel();
            model.setmLanguageFlag(flags[i]);
            model.setmLanguageName(this.resources.getStringArray(R.array.array_app_languages)[i]);
            model.setmLanguageNameInText(this.resources.getStringArray(R.array.array_app_languages_in_text)[i]);
            model.setmLanguageCode(this.resources.getStringArray(R.array.array_app_languages_codes)[i]);
            this.languageList.add(model);
        }
        this.adapter = new LanguageAdapter(this, this.languageList, new LanguageListener() {});
        this.recyclerView.setAdapter(this.adapter);
        // The selection lives in a static field on the adapter, so it is restored from preferences
        // after setAdapter, and the list is redrawn to show it.
        LanguageAdapter.selectedPosition = SharedPreferenceUtils.getInstance(this).getInt("selected_language_index");
        this.adapter.notifyDataSetChanged();
        // Posts ActionRunnable with code 0 to run half a second later on the main thread's looper.
        new Handler().postDelayed(new ActionRunnable(0, this), 500);
    }

    /**
     * Always opens MainActivity on its calendar tab with ads enabled. Only a "widget" source also
     * passes from=widget; any other or missing source sends the same intent as the empty case.
     * Afterwards, showBack false finishes just this screen, while showBack true also finishes the
     * activities below it with the same affinity.
     */
    public final void navigateToMain() {

        if(TextUtils.isEmpty(source)){
            startActivity( new Intent(this, MainActivity.class).putExtra("TAB_TYPE","TYPE_CALENDAR").putExtra("ads",true));
        }else if("widget".equalsIgnoreCase(source)){
            startActivity( new Intent(this, MainActivity.class).putExtra("TAB_TYPE","TYPE_CALENDAR").putExtra("ads",true).putExtra("from","widget"));
        }else{
            startActivity( new Intent(this, MainActivity.class).putExtra("TAB_TYPE","TYPE_CALENDAR").putExtra("ads",true));
        }
        if (!showBack) {
            finish();
        } else {
            finishAffinity();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only on the first resume, while the stored index is 0, which is also initialIndex, and
     * no language code has been saved. Row 0 is then replaced by the row that matches the device
     * language.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!devicePreselectDone && LanguageAdapter.selectedPosition==initialIndex
                && TextUtils.isEmpty(SharedPreferenceUtils.getInstance(this).getString("selected_language",""))){
            for (int i = 0; i < this.resources.getStringArray(R.array.array_app_languages).length; i++) {
                // There is no break, so if several entries match the last one wins, and each match
                // posts its own delayed ActionRunnable.
                if (languageName.equalsIgnoreCase(this.resources.getStringArray(R.array.array_app_languages)[i])){
                    LanguageAdapter.selectedPosition = i;
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new ActionRunnable(0,this), 500);

                }
            }

        }
        // Set whether or not a match was found, so later resumes of this instance skip the
        // preselection.
        devicePreselectDone = true;
    }

    /**
     * Binds the native ad's assets to adView's children by id. The layout passed in must contain
     * ad_media, ad_headline, ad_body, ad_call_to_action and ad_app_icon, with the headline and
     * body as TextView, the action as Button and the icon as ImageView, or the casts throw.
     */
    public final void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
// Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

// Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView()
                .setMediaContent(nativeAd.getMediaContent());

// Hide optional assets that the ad does not provide.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout so the other assets do not shift; the
            // icon below uses GONE and collapses instead.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

// Register the native ad with the populated view.
        adView.setNativeAd(nativeAd);

    }
}
