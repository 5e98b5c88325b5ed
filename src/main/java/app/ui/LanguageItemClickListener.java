/*
 * Moves the language selection to the tapped row, checking its icon at once.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.caldania.agendaplanner.R;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;

    public LanguageItemClickListener(LanguageAdapter.LanguageViewHolder languageViewHolder) {
        holder = languageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.getAdapterPosition();
        ImageView imageView = holder.selectionView;
        Resources resources = holder.adapter.context.getResources();
        imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_checked_radio));
        // Tapping the row that is already selected changes nothing more.
        if (LanguageAdapter.selectedPosition != holder.getAdapterPosition()) {
            // The old row's rebind is only scheduled, so it runs after the index update below.
            // Moving from row 0 to row 3, row 0 rebinds as unchecked.
            holder.adapter.notifyItemChanged(LanguageAdapter.selectedPosition);
            LanguageAdapter.selectedPosition = holder.getAdapterPosition();
        }
    }
}
