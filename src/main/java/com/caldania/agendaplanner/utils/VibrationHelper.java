/*
 * Plays a repeating vibration tagged with alarm audio attributes, and cancels it on request.
 * playVibrationPattern stores the Vibrator in the shared static field, which lets cancelVibration
 * or stop end the pattern later; calling them first does nothing.
 */
package com.caldania.agendaplanner.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrationHelper {
    /**
     * Null until playVibrationPattern runs; cancelVibration treats null as nothing to stop.
     */
    public static Vibrator vibrator;

    public static void cancelVibration() {
        Vibrator vibrator2 = vibrator;
        if (vibrator2 != null) {
            vibrator2.cancel();
        }
    }

    public static void stop() {
        cancelVibration();
    }

    public static void playVibrationPattern(Context context) {
        Vibrator vibrator2 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator = vibrator2;
        // Durations in ms alternating off and on, starting with a 500 ms pause, so one cycle lasts
        // 8500 ms.
        long[] jArr = {500, 1000, 500, 2000, 500, 3000, 500, 500};
        // One amplitude per timing (0 off, 255 strongest); the on segments get 128, 255, 64 and
        // 255.
        int[] iArr = {0, 128, 0, 255, 0, 64, 0, 255};
        if (vibrator2.hasVibrator()) {
            // The pattern repeats from index 0 until cancelled
            if (Build.VERSION.SDK_INT >= 26) {
                // Without amplitude control the amplitudes are dropped and on segments use the
                // default strength.
                if (vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationEffect.createWaveform(jArr, iArr, 0), new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build()
                    );
                } else {
                    vibrator.vibrate(VibrationEffect.createWaveform(jArr, 0), new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build()
                    );
                }
            } else {
                // Below API 26 the same timings repeat from index 0, but without audio attributes.
                vibrator.vibrate(jArr, 0);
            }
        }
    }
}
