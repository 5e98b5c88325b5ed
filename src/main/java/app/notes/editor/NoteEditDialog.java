/*
 * Full-screen dialog for editing one stored note, with a banner ad under it. The constructor loads
 * the repository and finds the note's position, and onCreateView fills the title and body from
 * that position. The helper listeners it wires up work directly on this object's public fields:
 * the inputs, handler, saveRunnable, numberIndex and backPressed. Typing schedules saveRunnable,
 * which replaces the note at noteIndex and saves the whole list. The banner comes from AppLovin
 * MAX when it is ready and otherwise from Google Mobile Ads; a local broadcast can switch it to
 * MAX later.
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
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.calendar.ui.SettingsClickListener;
import app.calendar.ui.SettingsToggleListener;
import app.calendar.ui.ToggleCheckListener;

import app.callbacks.RefreshListener;

import storage.NotesRepository;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;

public final class NoteEditDialog extends DialogFragment {
    public LinearLayout adContainer;
    public MaxAdView bannerAdView;
    public FirebaseAnalytics analytics;
    public Context context;
    public ImageView backImage;
    public EditText descInput;
    public EditText titleInput;
    public ToggleButton bulletToggle;
    public ToggleButton numberToggle;
    public ImageButton menuButton;
    /**
     * Created with no looper argument, so it runs on the thread that builds the dialog. Both text
     * watchers cancel and post saveRunnable on it.
     */
    public Handler handler = new Handler();
    public Runnable saveRunnable;

    public Notes note;
    public String title;
    public String description;
    /**
     * Position of the note in the repository list. The value -1 marks a dialog restored without a
     * note, and onCreateView then skips all filling and wiring.
     */
    public Integer noteIndex;
    public TextView doneButton;
    public RefreshListener pendingHolder = null;
    /**
     * Next number for numbered-list mode. It starts at 1 and is advanced by the description
     * watcher each time it inserts a number.
     */
    public int numberIndex = 1;
    // 0 = plain text, 1 = bullet list, 2 = numbered list
    public static int listMode;
    /**
     * Used as a key into NotesRepository.colors, not as a color itself. It stays null when the
     * stored note has no color, and saveRunnable then saves null.
     */
    public Integer backgroundColor;
    /**
     * When true, onDismiss does not click the done button. The back button sets it, and so does a
     * restored dialog.
     */
    public boolean backPressed = false;
    public View shimmerView;
    /**
     * The global-layout listener fires on every layout pass; this flag makes the banner load start
     * only once.
     */
    public boolean adLoadStarted = false;
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    public AppLovinReadyReceiver appLovinReadyReceiver = new AppLovinReadyReceiver();

    /**
     * Loads notes from storage and then scans the whole list for the note's id. If ids repeat, the
     * last match wins.
     */
    public NoteEditDialog(FragmentActivity hostContext, Notes notes) {
        context = hostContext;
        NotesRepository.loadNotes(hostContext);
        note = notes;
        ArrayList notes_arraylist = NotesRepository.getNotes();
        for (int i = 0; i < notes_arraylist.size(); i++) {
            if (note.getId() == ((Notes) notes_arraylist.get(i)).getId()) {
                noteIndex = Integer.valueOf(i);
            }
        }
    }

    /**
     * Used when the system recreates the fragment. context stays null here, which onCreate treats
     * as a restored dialog.
     */
    public NoteEditDialog() {
    }

    @SuppressLint("MissingPermission")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        if (context == null) {
            // The system restored this dialog on a recreated screen. The editor that stood before
            // saved the note when it was dismissed, so this one closes without saving.
            context = requireActivity();
            // Setting -1 makes onCreateView skip loading and wiring the note.
            noteIndex = -1;
            backPressed = true;
            dismissAllowingStateLoss();
        }
        // Logs an "Update Note" page view under the "Details" event each time the dialog is
        // created.
        analytics = FirebaseAnalytics.getInstance(requireActivity());
        Bundle bundle2 = new Bundle();
        bundle2.putString("PageView", "Update Note");
        analytics.logEvent("Details", bundle2);
    }

    /**
     * Inflates the editor, binds its widgets and, only for a valid noteIndex, fills and wires
     * them. The ad setup further down runs for a restored dialog as well.
     */
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View inflate_view = layoutinflater.inflate(R.layout.dialog_note_show, viewgroup, false);
        backImage = (ImageView) inflate_view.findViewById(R.id.mImgBack);
        doneButton = (TextView) inflate_view.findViewById(R.id.mTvDone);
        bulletToggle = (ToggleButton) inflate_view.findViewById(R.id.mImgBulletView);
        numberToggle = (ToggleButton) inflate_view.findViewById(R.id.mImgNumberView);
        descInput = (EditText) inflate_view.findViewById(R.id.new_note_input_desc);
        titleInput = (EditText) inflate_view.findViewById(R.id.new_note_input_title);
        menuButton = (ImageButton) inflate_view.findViewById(R.id.new_note_menu_btn);
        backImage.setOnClickListener(new BackClickListener(this));
        bulletToggle.setOnCheckedChangeListener(new ToggleCheckListener(this, 2));
        numberToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        if (noteIndex.intValue() > -1) {
            title = ((Notes) NotesRepository.getNotes().get(noteIndex.intValue())).title;
            description = ((Notes) NotesRepository.getNotes().get(noteIndex.intValue())).desc;
            titleInput.setText(title);
            descInput.setText(description);
            titleInput.requestFocus();
            titleInput.setSelection(titleInput.getText().length());
            // When a title is present, focus moves on to the body and the keyboard opens there.
            // Otherwise focus stays at the end of the title.
            if (!TextUtils.isEmpty(title)) {
                descInput.setFocusable(true);
                descInput.requestFocus();
                Activity activity2 = (Activity) context;
                ActivityUiUtils.showKeyboard(descInput, activity2);
            }

            titleInput.setOnEditorActionListener(new TitleEditorActionListener(this));

            // Rebuilds the note with the same id, the trimmed title and body, the current time and
            // the chosen color. It replaces the note at noteIndex and writes the whole list. The
            // watchers post it one second after the last edit.
            saveRunnable = () -> {
                NotesRepository.notes.set(noteIndex, new Notes(note.getId(), titleInput.getText().toString().trim(),
                        descInput.getText().toString().trim(), Calendar.getInstance(), false, backgroundColor));
                NotesRepository.save(context, NotesRepository.notes);
            };

            // Only a stored color is applied to the menu button.
            if (((Notes) NotesRepository.getNotes().get(noteIndex)).BackgroundColor != null) {
                backgroundColor = (((Notes) NotesRepository.getNotes().get(noteIndex)).BackgroundColor);
                applyBackgroundColor(backgroundColor);
            }

            // The watcher is added after setText, so loading the stored body triggers neither list
            // formatting nor a save.
            descInput.addTextChangedListener(new DescriptionTextWatcher(this));
            menuButton.setOnClickListener(new SettingsClickListener(1, this));
            titleInput.setOnFocusChangeListener(new PageModeFocusListener());
            descInput.setOnFocusChangeListener(new PageModeFocusListener());
            titleInput.addTextChangedListener(new TitleTextWatcher2(this));
            descInput.setMovementMethod(new NoteUrlMovement(this));
            titleInput.setMovementMethod(new EditorTextReceiver(this));
            doneButton.setOnClickListener(new UpdateNoteClickListener(this));
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(appLovinReadyReceiver, new IntentFilter("action_applovin_ready"));

        shimmerView = inflate_view.findViewById(R.id.layoutShimmerView);
        // The shimmer stays visible until one of the banner listeners hides it.
        shimmerView.setVisibility(View.VISIBLE);
        adContainer = inflate_view.findViewById(R.id.adView);
        // Start loading the banner once, after the container has been laid out
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When CalendarApp.applovinReady is set, MAX is used. Otherwise the Google banner
                // loads now, and the ready broadcast can replace it later.
                if (!adLoadStarted) {
                    adLoadStarted = true;
                    if (CalendarApp.applovinReady) {
                        showMaxBanner(NoteEditDialog.this);
                    } else {
                        loadAdMobBanner(NoteEditDialog.this);
                    }
                }
            }
        });

        return inflate_view;
    }

    /**
     * Puts a Google anchored adaptive banner in the container, sized to the screen width in dp.
     * For example, 1080 px at density 2.625 gives (int) 411.4 = 411 dp.
     */
    public static void loadAdMobBanner(NoteEditDialog activity) {

        AdView adView = new AdView(activity.context);
        adView.setAdUnitId(activity.getString(R.string.note_banner));
        // Removes whatever is in the container, such as a MAX view that failed to load, so only
        // this banner remains.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((Activity) activity.context).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.context, adWidth));
        adView.loadAd(adRequest);
        adView.setAdListener(new AdMobBannerListener(activity));

    }

    /**
     * Any exception from unregistering the receiver is printed and swallowed, so destruction goes
     * on.
     */
    public final void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(appLovinReadyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks the done button on dismissal unless backPressed was set by the back button or by a
     * restore.
     */
    public final void onDismiss(DialogInterface dialoginterface) {
        super.onDismiss(dialoginterface);
        if (!backPressed) {
            doneButton.performClick();
        }
    }

    /**
     * Link movement that reports a tapped URL instead of opening it. When the finger lifts, it
     * maps the touch point to a text offset and passes the first URLSpan there to onUrlClicked.
     * Every lift is consumed, whether or not it hits a link, and other actions go to
     * LinkMovementMethod.
     */
    public abstract static class UrlLinkMovement extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP) {
                int xPos = (int) event.getX();
                int yPos = (int) event.getY();

                // Get the offset in the text
                xPos -= widget.getTotalPaddingLeft();
                yPos -= widget.getTotalPaddingTop();

                // Take scroll position into account
                xPos += widget.getScrollX();
                yPos += widget.getScrollY();

                // After the padding and scroll adjustments the point is in layout coordinates. The
                // line is found from y and the nearest character offset from x.
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(yPos);
                int off = layout.getOffsetForHorizontal(line, xPos);

                // Only the first span found at that offset is reported.
                URLSpan[] url = buffer.getSpans(off, off, URLSpan.class);
                if (url.length != 0) {
                    onUrlClicked(url[0].getURL());
                }

                return true;
            } else {
                return super.onTouchEvent(widget, buffer, event);
            }
        }

        public abstract void onUrlClicked(String url);

    }

    /**
     * On the "action_applovin_ready" local broadcast, swaps in a MAX banner. This happens even if
     * a Google banner has already loaded.
     */
    public final class AppLovinReadyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            Log.e("0000", "applovin ready broadcast");
            showMaxBanner(NoteEditDialog.this);
        }
    }

    /**
     * The stored value goes through NotesRepository.colors to get the tint. Only the menu button is
     * tinted.
     */
    public final void applyBackgroundColor(Integer backgroundColor) {

        // A single color is used for every state of the button.
        ViewCompat.setBackgroundTintList(menuButton, ColorStateList.valueOf(NotesRepository.colors.get(backgroundColor)));

    }

    /**
     * Shows a cancelable list titled with the URL, offering Open and Edit. ItemActionListener
     * receives the item labels, the URL and the context so it can act on the choice.
     */
    public static void showLinkDialog(Context context, String mCurrentText) {
        CharSequence[] mMenuItems = {"Open", "Edit"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mCurrentText);
        ItemActionListener ItemActionListener = new ItemActionListener(mMenuItems, mCurrentText, context);
        builder.setItems(mMenuItems, ItemActionListener);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Builds a new MAX banner with auto refresh stopped, full width and R.dimen.banner_height
     * tall. It replaces the container's content with it before loading. A failed load falls back
     * to loadAdMobBanner through MaxBannerListener.
     */
    public static void showMaxBanner(NoteEditDialog activity) {
        activity.bannerAdView = new MaxAdView(activity.context.getResources().getString(R.string.Max_note_banner), activity.context);
        activity.bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        activity.bannerAdView.stopAutoRefresh();
        activity.bannerAdView.setListener(new MaxBannerListener(activity));
        int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        activity.bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAdView);
        activity.bannerAdView.loadAd();
    }

}
