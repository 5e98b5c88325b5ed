/*
 * Lists device alarm and ringtone sounds for picking an event sound, with a search box that
 * filters the list as the user types. onCreate builds the full list, starting with a Default entry
 * for the system alarm URI, and hands it to SoundListAdapter. The static mediaPlayer is created
 * from the saved alarm tone. It is shared with every other user of the class and is stopped on
 * each search change and on pause, then released and cleared in onDestroy.
 */
package com.caldania.agendaplanner.activities;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.ui.BaseActivity;
import app.calendar.ui.MultiClickListener;
import model.RingtoneItem;
import app.ui.SoundListAdapter;

import java.util.ArrayList;

public class SoundListActivity extends BaseActivity {

    RecyclerView soundList;
    LinearLayout emptyLayout;
    ImageView backButton;
    TextView titleView;
    SoundListActivity activity;
    ArrayList<RingtoneItem> ringtones;
    SoundListAdapter adapter;

    EditText searchField;
    ProgressDialog progressDialog;
    private FirebaseAnalytics analytics;
    /**
     * Static, so one player is shared across all instances of this activity and anything else that
     * reads SoundListActivity.mediaPlayer; onDestroy nulls it after release.
     */
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        activity = SoundListActivity.this;
        analytics = FirebaseAnalytics.getInstance(this);
        // Logs a Details event with PageView set to Alarm Sound List each time the screen is
        // created.
        Bundle params = new Bundle();
        params.putString("PageView", "Alarm Sound List");
        analytics.logEvent("Details", params);

        backButton = findViewById(R.id.actBack);
        titleView = findViewById(R.id.actTitle);
        soundList = findViewById(R.id.soundListRV);
        emptyLayout = findViewById(R.id.noRingtoneLayout);
        searchField = findViewById(R.id.searchET);

        backButton.setOnClickListener(new MultiClickListener(1, SoundListActivity.this));
        titleView.setText(getString(R.string.event_sound));

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        ringtones = new ArrayList<>();
        // The Default entry is always added first, so it stays at index 0 and the list holds at
        // least one item before the cursor is read.
        ringtones.add(new RingtoneItem("Default", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()));
        RingtoneManager ringtoneManager = new RingtoneManager(this);
        // The type flags are OR-ed, so the cursor returns both ringtones and alarms.
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneManager.getCursor();

        while (cursor.moveToNext()) {
            String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // getRingtoneUri takes the cursor position, so it must be called while the cursor is
            // on the row whose title was just read.
            Uri ringtoneUri = ringtoneManager.getRingtoneUri(cursor.getPosition());
            Log.d("Ringtone", "getDeviceRingtones: " + notificationTitle + " , " + ringtoneUri);
            RingtoneItem ringtoneItem = new RingtoneItem(notificationTitle, String.valueOf(ringtoneUri));
            ringtones.add(ringtoneItem);
        }

        ArrayList<RingtoneItem> mSounds = ringtones;
        Log.e("msize", "" + mSounds.size());

        // Because the Default entry is always present, this check sees at least one item.
        if (mSounds.size() > 0) {
            adapter = new SoundListAdapter(activity, mSounds);
            soundList.setAdapter(adapter);
            emptyLayout.setVisibility(View.GONE);
            soundList.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            soundList.setVisibility(View.GONE);
        }

        // MediaPlayer.create returns null if the tone cannot be opened, which is why the later
        // stop and release calls check for null.
        if (SharedPreferenceUtils.getInstance(activity).getAlarmTone() != null) {
            Uri alarm = Uri.parse(SharedPreferenceUtils.getInstance(activity).getAlarmTone().uri);
            mediaPlayer = MediaPlayer.create(activity, alarm);
        }

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters the full ringtones list, not the previous result, so
                // deleting characters widens the results again.
                ArrayList<RingtoneItem> filteredSounds = new ArrayList<>();

                // Stop any preview and clear the selection before filtering
                try {
                    // stop throws IllegalStateException when the player is in a state that does
                    // not allow it; in that case the player is released instead.
                    if (mediaPlayer != null) mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    if (mediaPlayer != null) mediaPlayer.release();
                }
                // -1 clears the selected row, so no item stays highlighted at a position that the
                // new list may give to a different sound.
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();

                for (RingtoneItem item :
                        ringtones) {
                    // The match is a case-insensitive substring test: typing "AL" becomes "al" and
                    // matches a title like "Alarm"; an empty query matches every title, restoring
                    // the full list.
                    if (item.title.toLowerCase().contains(charSequence.toString().toLowerCase()))
                        filteredSounds.add(item);
                }

                // When nothing matches, the adapter keeps showing its previous list instead of
                // going empty.
                if (!filteredSounds.isEmpty()) {
                    adapter.sounds = filteredSounds;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops any preview when the screen leaves the foreground, using the same
            // stop-or-release fallback as the search handler.
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (IllegalStateException e) {
            if (mediaPlayer != null) mediaPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (IllegalStateException e) {
            if (mediaPlayer != null) mediaPlayer.release();
        }
        // After release the static field is set to null, so a later instance does not reuse a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
