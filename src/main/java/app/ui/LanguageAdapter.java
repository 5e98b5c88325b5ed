/*
 * Lists languages, each row showing a flag, the language name, a second name text and a radio
 * icon. The selected row index lives in a static field shared by every instance, so the selection
 * outlives any one adapter. Binding shows the checked icon only on the row whose adapter position
 * equals that index. Every row gets a LanguageItemClickListener that moves the selection when
 * tapped.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.model.LanguageModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.callbacks.LanguageListener;

import java.util.ArrayList;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, the first row; -1 leaves every row unchecked.
     */
    public static int selectedPosition = 0;
    public Context context;
    public LanguageListener listener;
    public List<LanguageModel> languages;
    /**
     * Set to item_language in the constructor and inflated for every row.
     */
    public int layoutRes;

    public LanguageAdapter(Context context,
                           ArrayList<LanguageModel> languageModels,
                           LanguageListener languageSelectListener) {

        this.context = context;
        languages = languageModels;
        listener = languageSelectListener;
        layoutRes = R.layout.item_language;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context; the stored context is used for resources and Glide.
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        LanguageModel languageModel = languages.get(i);
        // Every bind sets one of the two icons. With selectedPosition 2, only the row at position
        // 2 is checked, and recycled rows are reset to unchecked.
        if (selectedPosition == -1) {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_unchecked_radio));
        } else if (selectedPosition == languageViewHolder.getAdapterPosition()) {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_checked_radio));
        } else {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_unchecked_radio));
        }

        // Glide treats the Integer flag as a drawable resource id and loads it into flagView.
        RequestManager glide = Glide.with(languageViewHolder.adapter.context);
        Integer valueOf = languageModel.getmLanguageFlag();
        glide.load(valueOf).into(languageViewHolder.flagView);
        languageViewHolder.nameView.setText(languageModel.getmLanguageName());
        languageViewHolder.nameInTextView.setText(languageModel.getmLanguageNameInText());
        // The listener keeps the holder rather than i, so a tap reads the row's current position.
        languageViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(languageViewHolder));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Row views are found once per holder, so binding only sets content.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, used by the item click listener
        public final LanguageAdapter adapter = LanguageAdapter.this;
        public ImageView flagView;
        public TextView nameInTextView;
        public TextView nameView;
        public ImageView selectionView;

        public LanguageViewHolder(View view) {
            super(view);
            flagView = (ImageView) view.findViewById(R.id.mImgCountryFlag);
            nameView = (TextView) view.findViewById(R.id.mTvLanguageName);
            nameInTextView = (TextView) view.findViewById(R.id.mTvLanguageNameInText);
            selectionView = (ImageView) view.findViewById(R.id.mImgSelection);
        }
    }
}
