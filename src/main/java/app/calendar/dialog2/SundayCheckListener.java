/*
 * Keeps the repeat dialog's Sunday names in step with the Sunday toggle. Checking appends the full
 * and short names to the dialog's two builders; unchecking deletes the first occurrence of each.
 * As no separator is added, the builders list days in the order they were checked.
 */
package app.calendar.dialog2;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;

public final class SundayCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final RepeatOptionDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Calls the dialog's enableAfterDelay on the Sunday toggle on every change.
        RepeatOptionDialog.enableAfterDelay(dialog.sundayToggle);
        int i;
        if (isChecked)
        {
            dialog.dayNames.append(dialog.resources.getString(R.string.c_sunday));
            dialog.dayShortNames.append(dialog.resources.getString(R.string.c_su));
            return;
        }
        // Each builder is searched on its own, and a builder that lacks the name is left
        // unchanged. Only the first match is deleted, so a name appended twice keeps one copy.
        i = dialog.dayNames.indexOf(dialog.resources.getString(R.string.c_sunday));
        if (i != -1)
            dialog.dayNames.delete(i, dialog.resources.getString(R.string.c_sunday).length() + i);
        i = dialog.dayShortNames.indexOf(dialog.resources.getString(R.string.c_su));
        if (i != -1)
        {
            dialog.dayShortNames.delete(i, dialog.resources.getString(R.string.c_su).length() + i);
            return;
        }
        return;
    }

    public SundayCheckListener(RepeatOptionDialog dialog)
    {
        this.dialog = dialog;
    }
}
