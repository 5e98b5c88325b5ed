/*
 * Offers reminder lead times as radio buttons and reports the pick to a DatePickListener as an
 * amount plus a localized unit string. Fixed options report at once. Customize opens a
 * CustomReminderDialog whose result is relayed through a wrapping listener, and that listener also
 * closes this dialog when a non-empty value comes back. The listener field must be set before the
 * user picks.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.caldania.agendaplanner.R;

import callbacks.DatePickListener;

public final class ReminderDialog extends Dialog {
    public Context context;
    public RadioGroup radioGroup;
    public DatePickListener listener = null;

    public ReminderDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reminder);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        radioGroup = findViewById(R.id.mRadioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each fixed choice maps to a number and a unit; for example, the one-hour button
                // sends 1 with the hour string rather than 60 minutes. This dialog stays open
                // afterward.
                if (id == R.id.mRb5MinuteBefore) {
                    listener.onValueSelected(5, context.getString(R.string.minutes));
                } else if (id == R.id.mRb10MinuteBefore) {
                    listener.onValueSelected(10, context.getString(R.string.minutes));
                } else if (id == R.id.mRb30MinuteBefore) {
                    listener.onValueSelected(30, context.getString(R.string.minutes));
                } else if (id == R.id.mRb1HourBefore) {
                    listener.onValueSelected(1, context.getString(R.string.hour));
                } else if (id == R.id.mRbCustomize) {
                    // Unchecking lets Customize be chosen again. The callback this triggers
                    // carries -1, which matches no branch.
                    radioGroup.clearCheck();

                    CustomReminderDialog dialog = new CustomReminderDialog(context);
                    DatePickListener l = new DatePickListener() {
                        @Override
                        public void onValueSelected(int year, String date) {
                            dialog.dismiss();
                            // An empty result closes only the custom dialog, leaving this one open
                            // for another choice.
                            if (!TextUtils.isEmpty(date)) {
                                listener.onValueSelected(year, date);
                                dismiss();
                            }
                        }
                    };

                    dialog.dismiss();
                    dialog.callback = l;


                    // show() can throw BadTokenException if the window can't be attached. The
                    // exception is logged, and no custom dialog appears.
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
