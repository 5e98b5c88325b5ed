/*
 * One app-wide sound player built on MediaPlayer. getInstance keeps the application context, play
 * picks the stored tone or the default alarm Uri and starts it, and stop releases the player. The
 * mediaPlayer field is the only state: every play first has stop release any old player, then
 * builds a fresh one, and stop leaves the field null.
 */
package ringtone;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import java.io.IOException;

import model.RingtoneItem;

/**
 * The one sound player of the app: plays the tone chosen in the sound list (pref alarm_tone),
 * or the device's default alarm tone when none is chosen.
 */
public class RingtonePlayer {
    private static RingtonePlayer instance;
    private final Context context;
    public MediaPlayer mediaPlayer;

    private RingtonePlayer(Context context) {
        this.context = context;
    }

    public static synchronized RingtonePlayer getInstance(Context context) {
        if (instance == null) {
            // Only the application context is held, so the single instance never keeps an
            // activity.
            instance = new RingtonePlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Plays the tone once (notifications), or over and over until stop() (the alarm screen). A
     * tone that is still playing is stopped first.
     */
    public void play(boolean once) {
        stop();
        RingtoneItem tone = SharedPreferenceUtils.getInstance(context).getAlarmTone();
        // A missing tone or an empty uri text falls back to the default alarm Uri.
        Uri uri = tone != null && !TextUtils.isEmpty(tone.uri) ? Uri.parse(tone.uri)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        try {
            start(uri, once);
        } catch (Exception e) {
            e.printStackTrace();
            // The half-built player is released before the fallback builds a new one.
            stop();
            // A chosen tone that can't be played (e.g. its file is gone) falls back to the default.
            Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // There is no second try when no default exists or when the default is the Uri that
            // just failed.
            if (fallback != null && !fallback.equals(uri)) {
                try {
                    start(fallback, once);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    stop();
                }
            }
        }
    }

    private void start(Uri uri, boolean once) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.setLooping(!once);
        // prepare() runs synchronously and throws when the source can't be read; play() catches
        // that and falls back.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in an error state; it is caught so
                // that release still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            // Nulling the field turns a second stop into a no-op.
            mediaPlayer = null;
        }
    }
}
