/*
 * Opens search mode on click. It briefly disables the clicked view, shows the search layout, hides
 * the title, search and grid/list icons, and raises the keyboard on the search field.
 */
package app.notes;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class SearchCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RelativeLayout topLayout = NotesFragment.topLayout;
        ActivityUiUtils.disableViewBriefly(view);
        NotesFragment.searchLayout.setVisibility(View.VISIBLE);
        NotesFragment.titleTextView.setVisibility(View.GONE);
        NotesFragment.searchImageView.setVisibility(View.GONE);
        NotesFragment.gridListImageView.setVisibility(View.GONE);

        // NotesFragment.context must be an Activity here, or the cast throws ClassCastException.
        Activity activity = (Activity) NotesFragment.context;
        ActivityUiUtils.showKeyboard(NotesFragment.searchEditText, activity);
    }
}
