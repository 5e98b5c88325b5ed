/*
 * Listener for RepeatOptionDialog's Saturday toggle. Checking it appends Saturday's full and short
 * names to the dialog's two builders, and unchecking removes them. The other weekday listeners
 * append to the same builders, so the builders list the chosen days in the order they were
 * switched on.
 */
package toggles;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;

import app.calendar.dialog2.RepeatOptionDialog;

/**
 * Keeps Saturday's full and short names in RepeatOptionDialog's builders in step with its toggle,
 * like the other weekday listeners.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    // Selects which action onCheckedChanged() performs; RepeatOptionDialog passes 1.
    public final int caseId;
    public final Object target;

    public CheckedChangeDispatcher(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // target must be a RepeatOptionDialog, or this cast throws ClassCastException.
        RepeatOptionDialog repeatOptionDialog = (RepeatOptionDialog) this.target;
        RepeatOptionDialog.enableAfterDelay(repeatOptionDialog.saturdayToggle);
        int indexOf;
        if (z) {
            repeatOptionDialog.dayNames.append(repeatOptionDialog.resources.getString(R.string.c_saturday));
            repeatOptionDialog.dayShortNames.append(repeatOptionDialog.resources.getString(R.string.c_sa));
            return;
        }
        // Only the first match is removed. For example, a name found at index 6 has the span from
        // 6 to 6 plus its length cut out.
        indexOf = repeatOptionDialog.dayNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_saturday));
        // A result of -1 means the name isn't present, and delete with a negative start would
        // throw, so it is skipped.
        if (indexOf != -1) {
            repeatOptionDialog.dayNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_saturday).length() + indexOf);
        }
        indexOf = repeatOptionDialog.dayShortNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_sa));
        if (indexOf != -1) {
            repeatOptionDialog.dayShortNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_sa).length() + indexOf);
        }
    }
}
