/*
 * Handles a click by briefly disabling the clicked view through ActivityUiUtils and then closing
 * the notes search through NotesFragment's static closeSearch.
 */
package app.notes;

import android.view.View;
import android.widget.RelativeLayout;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class ActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RelativeLayout topLayout = NotesFragment.topLayout;
        ActivityUiUtils.disableViewBriefly(view);
        NotesFragment.closeSearch();
    }
}
