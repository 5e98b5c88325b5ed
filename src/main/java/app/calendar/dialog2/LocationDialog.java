/*
 * Shows a dialog for editing a location. The dialog is pre-filled with the string given to the
 * constructor, and it reports the trimmed text to a DatePickListener when Done is tapped. onCreate
 * builds the views and attaches a text watcher that keeps a character counter current. Cancel
 * closes the dialog, and Done either forwards the text or flags the field as required. The caller
 * has to assign the listener field before Done is tapped, because it is invoked without a check.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import callbacks.DatePickListener;

public final class LocationDialog extends Dialog {
    public Context context;
    public EditText locationEdit;
    public TextView textCount, cancelButton, doneButton;
    public DatePickListener listener = null;
    /**
     * Initial text for the edit field, read once in onCreate.
     */
    public String location;

    public LocationDialog(@NonNull Context context, String location) {
        super(context);
        this.context = context;
        this.location = location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_location);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        locationEdit = findViewById(R.id.mEtLocation);
        textCount = findViewById(R.id.mTvTextCount);
        cancelButton = findViewById(R.id.mTvCancel);
        doneButton = findViewById(R.id.mTvDone);

        locationEdit.setText(location);
        // The watcher is attached after the setText above, so the counter keeps its layout text
        // until the first edit.
        locationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a fixed 2000, e.g. "12/2000". No limit is
                // applied here.
                textCount.setText(s.length() + "/" + "2000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityUiUtils.disableViewBriefly(v);

                dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityUiUtils.disableViewBriefly(v);

                // Whitespace-only input counts as empty, so "  " shows the required-field error
                // instead of reaching the listener. Done does not dismiss the dialog itself.
                if (locationEdit.getText().toString().trim().length() > 0) {
                    // The first argument is always 0 for locations.
                    listener.onValueSelected(0, locationEdit.getText().toString().trim());
                } else {
                    locationEdit.setError(context.getResources().getString(R.string.require_field));
                }
            }
        });

    }
}
