/*
 * Collects a custom reminder as a number plus a unit option. The radio group listener stores the
 * checked button's label in selectedOption. The Done click validates that label and the typed
 * number, then passes both to callback and dismisses. callback must be set before Done is tapped.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.DatePickListener;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.event.utils.RadioGridGroup;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class CustomReminderDialog extends Dialog {
    public Context context;
    public DatePickListener callback = null;
    /**
     * Empty until a radio button is checked; the Done handler treats an empty value as no choice
     * made.
     */
    public String selectedOption = "";
    public EditText timeInput;
    public TextView doneView;

    public CustomReminderDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_customize_reminder);
        getWindow().setBackgroundDrawableResource(17170445);
        this.timeInput = ((EditText)findViewById(R.id.mEtTime));
        this.doneView = ((TextView)findViewById(R.id.mTvDone));
        ((RadioGridGroup) findViewById(R.id.mRadioGroup)).setOnCheckedChangeListener(new RadioGridGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGridGroup group, int checkedId) {
                // Stores the button's visible label text, so the callback receives that text
                // rather than a view id.
                selectedOption = ((RadioButton) group.findViewById(checkedId)).getText().toString();
            }
        });
        this.doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUiUtils.disableViewBriefly(view);
                // Checks run in order and only the first failure is reported: option chosen, then
                // field non-empty, then the value check. For example, "120" with an option checked
                // reaches the callback as 120. "1000" fails for exceeding three characters, and
                // "0" fails as invalid.
                if (TextUtils.isEmpty(selectedOption)) {
                    Toast.makeText(context, context.getString(R.string.select_option), 0).show();
                } else if (timeInput.getText().length() == 0) {
                    timeInput.setError(getContext().getResources().getString(R.string.require_field));
                } else if ((timeInput.getText().toString().equalsIgnoreCase("0")) || (timeInput.getText().length() > 3)) {
                    timeInput.setError(getContext().getResources().getString(R.string.enter_valid_value));
                } else {
                    // At this point the text is at most three characters and not "0"; the dialog
                    // closes only after this call.
                    callback.onValueSelected(Integer.parseInt(timeInput.getText().toString()), selectedOption);
                    dismiss();
                }
            }
        });
    }
}
