package app.notes.editor;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class TitleEditorActionListener implements TextView.OnEditorActionListener {
    public final NoteEditDialog activity;

    public TitleEditorActionListener(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 5 is EditorInfo.IME_ACTION_NEXT. Other actions are left to the default handling.
        if (actionId == 5) {
            activity.descInput.setFocusable(true);
            activity.descInput.requestFocus();
            activity.descInput.setPressed(true);
            activity.descInput.setActivated(true);
            activity.descInput.setCursorVisible(true);
            // Sets an empty description to one space. The description watcher then sees a
            // one-character text and adds the prefix for the current list mode.
            if (activity.descInput.getText().length() == 0) {
                activity.descInput.setText(" ");
            }
            Activity activity2 = (Activity) activity.context;
            ActivityUiUtils.showKeyboard(activity.descInput, activity2);
            // Consumes the action so the default focus move doesn't run.
            return true;
        }
        return false;
    }
}
