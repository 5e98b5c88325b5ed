/*
 * Handles two kinds of taps, chosen by kind. Kind 0 takes a sound row holder and marks that row
 * selected, then starts its animation. It replaces the shared player on SoundListActivity with one
 * playing the row's sound, stores the chosen item as JSON under alarm_tone and rebinds the list.
 * Any other kind passes the target and view to CallerInfoActivity.onActionClick.
 */
package app.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.caldania.agendaplanner.activities.SoundListActivity;
import com.caldania.agendaplanner.callerinfo.activities.CallerInfoActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import com.google.gson.Gson;

import model.RingtoneItem;

public final class ActionClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                SoundListAdapter.SoundViewHolder holder = (SoundListAdapter.SoundViewHolder) target;
                // -1 is RecyclerView.NO_POSITION, reported when the row has no current position,
                // so such taps do nothing.
                if (holder.getAdapterPosition() != -1) {
                    SoundListAdapter adapter = holder.adapter;
                    adapter.selectedPosition = holder.getAdapterPosition();
                    holder.animationView.setVisibility(View.VISIBLE);
                    holder.animationView.playAnimation();

                    try {
                        if (SoundListActivity.mediaPlayer != null) {
                            // The old player is stopped and released before it is replaced, so
                            // only one sound plays at a time.
                            SoundListActivity.mediaPlayer.stop();
                            SoundListActivity.mediaPlayer.release();
                        }
                        MediaPlayer mp = MediaPlayer.create(adapter.context, Uri.parse(adapter.sounds.get(holder.getAdapterPosition()).uri));
                        SoundListActivity.mediaPlayer = mp;
                        mp.start();
                    } catch (NullPointerException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                    SharedPreferenceUtils.getInstance(adapter.context);
                    RingtoneItem selectedSound = adapter.sounds.get(adapter.selectedPosition);
                    Gson serializer = new Gson();
                    SharedPreferenceUtils.sharedPreferences.edit().putString("alarm_tone", serializer.toJson(selectedSound)).apply();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                // target must be a CallerInfoActivity here, or the cast throws.
                CallerInfoActivity.onActionClick((CallerInfoActivity) target, view);
                break;
        }
    }
}
