/*
 * Switches the repeat dialog's end condition among three radio options: endlessly, until a date,
 * or after a repeat count. Each branch sets both summary texts to the chosen option's label and
 * shows only the panel that option needs. An id other than these three changes nothing.
 */
package app.calendar.dialog2;

import android.view.View;
import android.widget.RadioGroup;

import com.caldania.agendaplanner.R;

public final class RepeatEndChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RepeatOptionDialog dialog;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Endlessly needs no extra input, so both the date panel and the count panel are hidden.
        if (checkedId == R.id.mRbEndlessly) {
            dialog.summaryText = dialog.resources.getString(R.string.endlessly);
            dialog.summaryShortText = dialog.resources.getString(R.string.endlessly);
            dialog.repeatDateView.setVisibility(View.GONE);
            dialog.repeatView.setVisibility(View.GONE);
        } else if (checkedId == R.id.mRbADate) {
            dialog.summaryText = dialog.resources.getString(R.string.a_date);
            dialog.summaryShortText = dialog.resources.getString(R.string.a_date);
            // Shows the date field, whose click opens the picker through DatePickerOpenListener.
            dialog.repeatDateView.setVisibility(View.VISIBLE);
            dialog.repeatView.setVisibility(View.GONE);
        } else if (checkedId == R.id.mRbRepeat) {
            dialog.summaryText = dialog.resources.getString(R.string.repeat);
            dialog.summaryShortText = dialog.resources.getString(R.string.repeat);
            dialog.repeatDateView.setVisibility(View.GONE);
            // Shows the repeat-count panel, which holds the count field that onCreate fills with
            // the _1 string.
            dialog.repeatView.setVisibility(View.VISIBLE);
        }
    }

    public RepeatEndChangeListener(RepeatOptionDialog dialog) {
        this.dialog = dialog;
    }
}
