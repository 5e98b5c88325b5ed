/*
 * A single OnClickListener class serves several click kinds, chosen by the kind number, with
 * target as the object it acts on. Only kind 2 is handled. It flips NotesFragment between its two
 * layouts, writes the choice to preferences, and swaps the static icon and layout manager.
 */
package app.common;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.notes.NotesFragment;

/**
 * Click handler chosen by kind. Kind 2 switches the notes between the two-column grid and the
 * one-column list (pref VIEW_MODE 0 = grid, 1 = list), as NotesFragment.onCreateView sets them up.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 2 does nothing on click.
        switch (kind) {
            case 2:
                NotesFragment fragment = (NotesFragment) target;
                if (fragment.isListView) {
                    SharedPreferenceUtils.setInt("VIEW_MODE", 0);
                    // The icon shows the layout a tap would switch to next: ic_list while in grid
                    // and ic_grid while in list.
                    NotesFragment.gridListImageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_list));
                    NotesFragment.notesRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    fragment.isListView = false;
                } else {
                    SharedPreferenceUtils.setInt("VIEW_MODE", 1);
                    NotesFragment.gridListImageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_grid));
                    NotesFragment.notesRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    fragment.isListView = true;
                }
                break;
        }
    }
}
