/*
 * Opens the shared DatePickerFragment from the repeat dialog's end-date field, tagged as "repeat",
 * and writes the picked day-month-year text back into that field. The dialog's context must be a
 * FragmentActivity for the cast used to get the fragment manager.
 */
package app.calendar.dialog2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.DatePickListener;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class DatePickerOpenListener
        implements View.OnClickListener
{
    public final RepeatOptionDialog dialog;

    @Override
    public final void onClick(View view)
    {
        ActivityUiUtils.disableViewBriefly(view);
        FragmentManager fragmentManager = ((FragmentActivity)dialog.context).getSupportFragmentManager();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // The field's current text becomes the preset, so reopening the picker starts from the
        // last chosen date when that date lies in the future.
        bundle.putString("date_value", dialog.aDateText.getText().toString());
        bundle.putString("from", "repeat");
        datePickerFragment.setArguments(bundle);
        datePickerFragment.show(fragmentManager, "Date Picker Fragment Show");
        // Assigned just after show(). The fragment reads callback only when Save is tapped, which
        // happens after this click handler has returned.
        datePickerFragment.callback = new DatePickListener()
        {
            @Override
            public void onValueSelected(int value, String text)
            {
                // The text arrives in the same day-month-year form the fragment parses, so it can
                // serve as the next preset.
                dialog.aDateText.setText(text);
            }
        };
    }

    public DatePickerOpenListener(RepeatOptionDialog dialog)
    {
        this.dialog = dialog;
    }
}
