/*
 * On click, briefly disables the clicked view and empties the shared notes search field.
 */
package app.notes;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class ClearTextListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RelativeLayout topLayout = NotesFragment.topLayout;
        ActivityUiUtils.disableViewBriefly(view);
        // SetText is skipped when the field is already empty, so an empty field produces no
        // text-change callbacks.
        if (!TextUtils.isEmpty(NotesFragment.searchEditText.getText().toString())) {
            NotesFragment.searchEditText.setText("");
        }
    }
}
