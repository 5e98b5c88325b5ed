/*
 * Stops the shared RingtonePlayer tone when it receives its own action, which the Stop button on
 * the reminder notification sends; if the player's MediaPlayer is null or not playing, nothing
 * happens.
 */
package com.caldania.agendaplanner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import ringtone.RingtonePlayer;

public class SnoozeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.SnoozeReceiver")) {
            RingtonePlayer videoCallRingtone = RingtonePlayer.getInstance(context);
            MediaPlayer mediaPlayer = (MediaPlayer) videoCallRingtone.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                videoCallRingtone.stop();
            }
        }
    }
}
