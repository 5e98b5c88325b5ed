/*
 * When the player finishes, stops it and cancels the Lottie animation of the sound row this
 * listener was created for; the player is not released here.
 */
package app.ui;

import android.media.MediaPlayer;

import com.airbnb.lottie.LottieAnimationView;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundListAdapter.SoundViewHolder holder;

    public PlaybackCompletionListener(SoundListAdapter.SoundViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final 
    void onCompletion(MediaPlayer mp) {
        mp.stop();
        LottieAnimationView animationView = holder.animationView;
        animationView.cancelAnimation();
    }
}
