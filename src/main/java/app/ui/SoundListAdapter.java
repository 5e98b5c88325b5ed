/*
 * Lists alarm sounds, each row with a title, a radio button and a Lottie playing indicator. The
 * constructor preselects the row whose title equals the saved alarm tone's title, or row 0
 * otherwise. Row taps run ActionClickListener, which plays the sound through the static player on
 * SoundListActivity, saves the choice and rebinds. Radio taps are routed to the same row click.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.SoundListActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.airbnb.lottie.LottieAnimationView;

import app.calendar.ui.CommonUtils;

import model.RingtoneItem;

import java.util.ArrayList;

public final class SoundListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<RingtoneItem> sounds;


    /**
     * Index into sounds of the chosen tone; stays 0 when nothing is saved or no title matches.
     */
    public int selectedPosition = 0;

    public SoundListAdapter(Context context, ArrayList<RingtoneItem> sounds) {
        this.context = context;
        this.sounds = sounds;

        if (SharedPreferenceUtils.getInstance(context).getAlarmTone() != null) {
            String ringTitle = SharedPreferenceUtils.getInstance(context).getAlarmTone().title;
            // The first matching title wins: if items 2 and 5 share the saved title, row 2 is
            // selected. Every item needs a non-null title, or equals throws.
            for (int index = 0; index < sounds.size(); index++) {
                if (sounds.get(index).title.equals(ringTitle)) {
                    selectedPosition = index;
                    break;
                }
            }
        }else {
            selectedPosition = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = CommonUtils.inflateView(viewGroup,R.layout.sound_list_item,viewGroup,false);
        return new SoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SoundListAdapter.SoundViewHolder soundViewHolder = (SoundListAdapter.SoundViewHolder) viewHolder;
        soundViewHolder.titleView.setText(sounds.get(position).title);
        // Set on every bind, so recycled rows lose a stale check.
        soundViewHolder.radioButton.setChecked(selectedPosition == position);
        // Indicator visibility changes only while the player is playing. 8 is View.GONE and 0 is
        // View.VISIBLE, so only the selected row shows it.
        if (SoundListActivity.mediaPlayer != null && SoundListActivity.mediaPlayer.isPlaying()) {
            soundViewHolder.animationView.setVisibility(selectedPosition != position ? 8 : 0);
        }

    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    public final class SoundViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, used by the click and completion listeners
        public final SoundListAdapter adapter = SoundListAdapter.this;
        public TextView titleView;
        public RadioButton radioButton;
        public RelativeLayout rootLayout;
        public LottieAnimationView animationView;

        @SuppressLint("NotifyDataSetChanged")
        public SoundViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.adapterMainLayout);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.animationView = (LottieAnimationView) view.findViewById(R.id.playAnim);
            RadioButton radioButton =  view.findViewById(R.id.radioBtn);
            this.radioButton = radioButton;
            // Both views end in ActionClickListener: the radio button calls
            // rootLayout.performClick through DelegatingClickListener.
            radioButton.setOnClickListener(new DelegatingClickListener(0,this));
            this.rootLayout.setOnClickListener(new ActionClickListener(0,this));


            // A player keeps one completion listener, so each holder created while a player exists
            // replaces the previous holder's listener.
            if (SoundListActivity.mediaPlayer != null) {
                SoundListActivity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
        }
    }
}
