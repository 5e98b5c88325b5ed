/*
 * Lets the user choose how an event repeats and passes the choice to a RepeatListener. Preset rows
 * call onSimpleRepeat with the localized label of the chosen option, so the receiver gets display
 * text rather than a code. Customize opens a RepeatOptionDialog and hands it a relay listener. The
 * relay forwards each of its three callback kinds unchanged to this dialog's listener and then
 * closes the option dialog. The listener field must be set before any choice is made.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.caldania.agendaplanner.R;

import listeners.RepeatListener;

public final class RepeatDialog extends Dialog {
    public Context context;
    public RadioGroup radioGroup;
    public RepeatListener listener = null;

    public RepeatDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_repeat_option);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        radioGroup = findViewById(R.id.mRadioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Picking a preset does not close this dialog; that is left to the receiving
                // listener.
                if (id == R.id.mRbNotRepeat) {
                    listener.onSimpleRepeat(context.getString(R.string.does_not_repeat));
                } else if (id == R.id.mRbEveryDay) {
                    listener.onSimpleRepeat(context.getString(R.string.every_day));
                } else if (id == R.id.mRbEveryWeek) {
                    listener.onSimpleRepeat(context.getString(R.string.every_week));
                } else if (id == R.id.mRbEveryMonth) {
                    listener.onSimpleRepeat(context.getString(R.string.every_month));
                } else if (id == R.id.mRbEveryYear) {
                    listener.onSimpleRepeat(context.getString(R.string.every_year));
                } else if (id == R.id.mRbCustomize) {
                    // Clearing the check re-arms Customize for later taps. The callback this
                    // triggers has id -1 and falls through every branch.
                    radioGroup.clearCheck();

                    RepeatOptionDialog dialog = new RepeatOptionDialog(context);
                    // Each relay method forwards first and then dismisses the option dialog, so
                    // the caller sees the result before the option dialog closes. This
                    // RepeatDialog itself stays open.
                    RepeatListener l = new RepeatListener() {
                        @Override
                        public void onSimpleRepeat(String type) {
                            listener.onSimpleRepeat(type);
                            dialog.dismiss();
                        }

                        @Override
                        public void onRepeatWithEnd(int interval, String dayModeType, String startDate, String endType) {
                            listener.onRepeatWithEnd(interval, dayModeType, startDate, endType);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCustomRepeat(int interval, String repeatMode, String repeatValues, String endType, String startDate, String endDate) {
                            listener.onCustomRepeat(interval, repeatMode, repeatValues, endType, startDate, endDate);
                            dialog.dismiss();
                        }
                    };

                    dialog.dismiss();
                    dialog.callback = l;


                    // A BadTokenException from show() is logged and swallowed, so the handler
                    // returns without showing the option dialog.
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
