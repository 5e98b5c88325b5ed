/*
 * Full-screen dialog for writing a new note, with title and body fields, bullet and numbered list
 * toggles, a color menu, periodic autosave and a banner ad. onCreate sets the theme, closes a
 * system-recreated instance, registers the ad-ready broadcast and logs a page view. onCreateView
 * inflates the layout and hands its views to listener classes, which read and write this dialog's
 * public fields. The text watchers post autoSaveRunnable, which keeps a draft in NotesRepository.
 * The Done listener cancels that post and puts the final note in place of the draft. Back, and any
 * dismissal not yet marked closed, also go through Done.
 */
package app.notes.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.notes.models.Notes;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import app.calendar.dialog.MultiClickListener;
import app.callbacks.RefreshListener;
import storage.NotesRepository;

public final class AddNoteDialog extends DialogFragment {

    /**
     * Host activity. The constructor sets it, or onCreate fills it for a system-restored instance;
     * ads, saving and the keyboard runnable all use it.
     */
    public Context context;
    /**
     * Told to refresh after a save. SaveNoteClickListener calls onRefresh on it without a null
     * check, so the caller sets it before the note can be saved.
     */
    public RefreshListener callback = null;
    public EditText titleInput;
    public EditText descInput;
    public TextView doneButton;
    public ImageView backButton;
    public ToggleButton bulletToggle, numberToggle;
    //DateTime
    public Calendar calendar = Calendar.getInstance();

    //autoSave
    public Handler handler = new Handler();
    /**
     * Built in onCreateView and posted with a 1000 ms delay by both text watchers; the title
     * watcher and the Done listener remove its pending posts.
     */
    public Runnable autoSaveRunnable;
    /**
     * The copy of this note that the autosave stored; Done replaces it.
     */
    public Notes draft;

    // For list push mode
    public static int listMode;
    /**
     * Next number for numbered list mode, starting at 1: the first line gets 1 and the next new
     * line gets 2. The static listMode above is shared by every instance: 0 is plain text, 1 is
     * bullets and 2 is numbers, as the two toggles set it.
     */
    public int counter = 1;

    // Color index of the note
    public Integer colorIndex;

    /**
     * Set once the note has been saved or must not be saved. onDismiss presses Done only while
     * this is false, which stops a second save when Done itself dismisses.
     */
    public boolean closed = false;

    public FirebaseAnalytics analytics;

    // AppLovin
    public AddNoteDialog.AdReadyReceiver adReadyReceiver;
    public LinearLayout adContainer;
    public MaxAdView bannerAd;
    /**
     * The global layout listener fires on every layout pass, so this flag limits the banner
     * request to the first pass.
     */
    public boolean layoutDone = false;

    public View shimmerView;


    // Menu
    public ImageButton menuButton;


    /**
     * Tints the menu button's background with the color stored at index in NotesRepository.colors;
     * DismissModeClickListener calls it after changing colorIndex.
     */
    public final void tintMenuButton(Integer index) {
        ViewCompat.setBackgroundTintList(this.menuButton, ColorStateList.valueOf(NotesRepository.colors.get(index)));
    }

    /**
     * Normal entry point: storing the activity here tells onCreate that this is a fresh dialog
     * rather than one the system rebuilt.
     */
    public AddNoteDialog(FragmentActivity context) {
        this.adReadyReceiver = new AddNoteDialog.AdReadyReceiver();
        this.context = context;
    }

    /**
     * Used when the system recreates the fragment; context stays null until onCreate, which then
     * closes the dialog.
     */
    public AddNoteDialog() {
        this.adReadyReceiver = new AddNoteDialog.AdReadyReceiver();
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogTheme only takes effect if the style is set before the dialog is created, which is
        // why it is set in onCreate.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        if (this.context == null) {
            // The system restored this dialog on a recreated screen. The dialog that stood before
            // saved its note when it was dismissed, so this one closes without saving.
            this.context = this.requireActivity();
            // Marking the dialog closed keeps onDismiss from pressing Done.
            this.closed = true;
            this.dismissAllowingStateLoss();
        }
        analytics = FirebaseAnalytics.getInstance(this.requireActivity());

        // Stays registered until onDestroy. When the broadcast arrives, the MAX banner loads even
        // if the fallback banner is showing, because loading clears the container first.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(adReadyReceiver, new IntentFilter("action_applovin_ready"));


        // Logs one Details event per created dialog, with PageView set to the source label.
        Bundle bundle = new Bundle();
        String source = "Add Newnote";
        bundle.putString("PageView", source);
        analytics.logEvent("Details", bundle);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_new_notes, container, false);

        this.backButton = view.findViewById(R.id.mImgBack);
        this.doneButton = view.findViewById(R.id.mTvDone);

        this.bulletToggle = view.findViewById(R.id.mImgBulletView);
        this.numberToggle = view.findViewById(R.id.mImgNumberView);


        this.menuButton = view.findViewById(R.id.new_note_menu_btn);

        this.descInput = view.findViewById(R.id.new_note_input_desc);
        this.titleInput = view.findViewById(R.id.new_note_input_title);

        LinearLayout nestedScrollView = view.findViewById(R.id.nested_scroll_view);


        // Bullet formatting
        this.backButton.setOnClickListener(new CloseClickListener(this));
        // The two list toggles uncheck each other and set the shared listMode that BodyTextWatcher
        // reads.
        this.bulletToggle.setOnCheckedChangeListener(new BulletCheckListener(this));
        this.numberToggle.setOnCheckedChangeListener(new NumberCheckListener(this));

        // Adds list prefixes as the body is typed and schedules an autosave.
        this.descInput.addTextChangedListener(new BodyTextWatcher(this));

        // Saving the note
        this.doneButton.setOnClickListener(new SaveNoteClickListener(this));

        this.titleInput.setOnFocusChangeListener(new ListModeFocusListener());
        this.descInput.setOnFocusChangeListener(new ListModeFocusListener());

        // Restarts the autosave delay on each title edit.
        this.titleInput.addTextChangedListener(new TitleTextWatcher(this));

        // Menu Action
        this.menuButton.setOnClickListener(new MultiClickListener(this, 2));

        // AutoFocus title and raise the keyboard after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // show kb
                titleInput.requestFocus();
                // Puts the cursor after the last character, so typing continues any existing
                // title.
                titleInput.setSelection(titleInput.getText().length());
                // The constructor or onCreate stores a FragmentActivity in context, so this cast holds unless
                // the field is reassigned.
                Activity activity = (Activity) context;
                ActivityUiUtils.showKeyboard(titleInput, activity);
            }
        }, 500);

        //saving periodically
        autoSaveRunnable = () -> {
            // Drops the previous autosave copy (draft is null on the first run), so each run
            // replaces its own earlier copy rather than adding another.
            NotesRepository.notes.remove(draft);
            // The first argument comes from calendar and is fixed when the dialog is created, so
            // every draft shares it; Done uses the current time instead.
            draft = new Notes(calendar.getTimeInMillis(), titleInput.getText().toString().trim(),
                    descInput.getText().toString().trim(), calendar, false, colorIndex);
            NotesRepository.notes.add(draft);
            // Every autosave writes the whole list.
            NotesRepository.save(context, NotesRepository.notes);
        };
        // Default color until the menu picks another; Done also falls back to 7 if colorIndex is
        // null.
        colorIndex = 7;//default

        //Ads
        shimmerView = view.findViewById(R.id.layoutShimmerView);
        // The shimmer placeholder shows until a banner loads or both ad sources fail.
        shimmerView.setVisibility(View.VISIBLE);
        adContainer = view.findViewById(R.id.adView);

        // Load the banner once the ad container has been laid out
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {

                if (!layoutDone) {
                    layoutDone = true;
                    // When CalendarApp.applovinReady is set, the MAX banner loads; otherwise the
                    // AdMob banner loads, and AdReadyReceiver can still swap in MAX later.
                    if (CalendarApp.applovinReady) {
                        loadBannerAd(AddNoteDialog.this);
                    } else {
                        loadFallbackBanner(AddNoteDialog.this);
                    }

                }
            }
        });

        return view;
    }

    /**
     * Creates a MAX banner for the note unit, stops its auto refresh, sizes it to the
     * banner_height dimension and replaces whatever the container held. If it fails to load, its
     * listener falls back to AdMob.
     */
    public static void loadBannerAd(AddNoteDialog dialog) {
        dialog.bannerAd = new MaxAdView(dialog.context.getResources().getString(R.string.Max_note_banner), dialog.context);

        dialog.bannerAd.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        dialog.bannerAd.stopAutoRefresh();
        dialog.bannerAd.setListener(new BannerAdListener(dialog));

        int height = dialog.getResources().getDimensionPixelSize(R.dimen.banner_height);
        dialog.bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        dialog.adContainer.removeAllViews();
        dialog.adContainer.addView(dialog.bannerAd);
        dialog.bannerAd.loadAd();
    }

    /**
     * AdMob banner, sized as an anchored adaptive banner for the screen width in dp; it replaces
     * the container's content.
     */
    public static void loadFallbackBanner(AddNoteDialog dialog) {
        AdView bannerAdMob = new AdView(dialog.context);
        bannerAdMob.setAdUnitId(dialog.getString(R.string.note_banner));

        dialog.adContainer.removeAllViews();
        dialog.adContainer.addView(bannerAdMob);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        Display display = ((Activity) dialog.context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dialog.context, adWidth);
        bannerAdMob.setAdSize(adSize);

        bannerAdMob.loadAd(adRequest);
        bannerAdMob.setAdListener(new BannerFallbackListener(dialog));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is printed and swallowed, so destruction completes.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this.adReadyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Saving data on dismiss too
        if (!closed) {
            // Dismissals that did not come from Done or from a restored instance save through
            // Done. Done sets closed first, so its own dismiss does not loop back here.
            this.doneButton.performClick();
        }
    }

    /**
     * Receives the local ad-ready broadcast registered in onCreate and loads the MAX banner into
     * this dialog.
     */
    private class AdReadyReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.e("0000", "applovin ready broadcast");
            loadBannerAd(AddNoteDialog.this);
        }

        AdReadyReceiver() {
            super();
        }
    }

}
