/*
 * Keeps the repeat dialog's Monday names in step with the Monday toggle. Checking appends the full
 * and short names to the dialog's two builders; unchecking deletes the first occurrence of each.
 * Names are appended without separators, so the builders hold days in the order they were checked.
 */
package app.calendar.dialog2;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;

public final class MondayCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final RepeatOptionDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Calls the dialog's enableAfterDelay on the Monday toggle on every change.
        RepeatOptionDialog.enableAfterDelay(dialog.mondayToggle);
        int i;
        if (isChecked)
        {
            dialog.dayNames.append(dialog.resources.getString(R.string.c_monday));
            dialog.dayShortNames.append(dialog.resources.getString(R.string.c_mo));
            return;
        }
        // Each builder is searched on its own, and a builder that lacks the name is left
        // unchanged. Only the first match is deleted, so a name appended twice keeps one copy.
        i = dialog.dayNames.indexOf(dialog.resources.getString(R.string.c_monday));
        if (i != -1)
            dialog.dayNames.delete(i, dialog.resources.getString(R.string.c_monday).length() + i);
        i = dialog.dayShortNames.indexOf(dialog.resources.getString(R.string.c_mo));
        if (i != -1)
        {
            dialog.dayShortNames.delete(i, dialog.resources.getString(R.string.c_mo).length() + i);
            return;
        }
        return;
    }

    public MondayCheckListener(RepeatOptionDialog dialog)
    {
        this.dialog = dialog;
    }
}
