/*
 * Type 0 picks the week view in a CalendarViewOptionsDialog. Any other type validates a
 * RepeatOptionDialog's form and, when it passes, reports the values to the dialog's callback.
 * repeatInput must be non-empty, not "0", and at most three characters. summaryText then picks the
 * end condition: a date, a repeat count that is checked by the same rules, or endlessly. The
 * outcome is written to the dialog's valid field, and this listener never dismisses the dialog.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.calendar.dialog2.RepeatOptionDialog;

public final class RepeatSaveClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    /**
     * The int argument becomes type, which picks the branch in onClick.
     */
    public RepeatSaveClickListener(Dialog dialog, int value) {
        this.type = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int periodIndex = this.type;
        Dialog dialog = this.dialog;
        switch (periodIndex) {
            case 0:
                CalendarViewOptionsDialog options = (CalendarViewOptionsDialog) dialog;
                options.viewType = 1;
                options.highlightLayout(options.weekLayout);
                return;
            default:
                RepeatOptionDialog repeatDialog = (RepeatOptionDialog) dialog;
                int defaultPeriod = RepeatOptionDialog.DEFAULT_PERIOD;
                repeatDialog.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                // A period other than 0 or 1 only disables the view briefly and does nothing else.
                int currentPeriod = repeatDialog.period;
                // Period 0 reports through onRepeatWithEnd and period 1 through onCustomRepeat.
                // Both run the same validation first.
                if (currentPeriod == 0) {
                    // Each failed check sets an error on the field and marks valid false. The
                    // repeat input failures end the branch without calling the callback.
                    if (repeatDialog.repeatInput.getText().length() == 0) {
                        repeatDialog.repeatInput.setError(repeatDialog.resources.getString(R.string.require_field));
                        repeatDialog.valid = false;
                    } else if (repeatDialog.repeatInput.getText().toString().equalsIgnoreCase("0") || repeatDialog.repeatInput.getText().length() > 3) {
                        repeatDialog.repeatInput.setError(repeatDialog.resources.getString(R.string.enter_valid_value));
                        repeatDialog.valid = false;
                    } else {
                        // summaryText is compared case-insensitively with localized labels. On a
                        // match, it is replaced by the chosen date text or the entered count, and
                        // that replacement is what gets sent.
                        if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.a_date))) {
                            repeatDialog.summaryText = repeatDialog.aDateText.getText().toString().trim();
                            repeatDialog.valid = true;
                        } else if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.repeat))) {
                            // A missing or invalid count returns at once, so the callback is
                            // skipped even when repeatInput was valid.
                            if (repeatDialog.repeatCountInput.getText().length() <= 0) {
                                repeatDialog.repeatCountInput.setError(repeatDialog.resources.getString(R.string.require_field));
                                repeatDialog.valid = false;
                                return;
                            } else if (repeatDialog.repeatCountInput.getText().toString().equalsIgnoreCase("0") || repeatDialog.repeatCountInput.getText().length() > 3) {
                                repeatDialog.repeatCountInput.setError(repeatDialog.resources.getString(R.string.enter_valid_value));
                                repeatDialog.valid = false;
                                return;
                            } else {
                                repeatDialog.summaryText = repeatDialog.repeatCountInput.getText().toString().trim();
                                repeatDialog.valid = true;
                            }
                        } else if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.endlessly))) {
                            repeatDialog.valid = true;
                        }
                        if (repeatDialog.valid) {
                            // The trimmed repeat value is parsed and sent with the repeat-every
                            // label text, summaryText and summaryShortText.
                            int repeatValue = Integer.parseInt(repeatDialog.repeatInput.getText().toString().trim());
                            repeatDialog.callback.onRepeatWithEnd(repeatValue, repeatDialog.repeatEveryLabel.getText().toString().trim(), repeatDialog.summaryText, repeatDialog.summaryShortText);
                        }
                    }
                } else if (currentPeriod == 1) {
                    if (repeatDialog.repeatInput.getText().length() == 0) {
                        repeatDialog.repeatInput.setError(repeatDialog.resources.getString(R.string.require_field));
                        repeatDialog.valid = false;
                    } else if (repeatDialog.repeatInput.getText().toString().equalsIgnoreCase("0") || repeatDialog.repeatInput.getText().length() > 3) {
                        repeatDialog.repeatInput.setError(repeatDialog.resources.getString(R.string.enter_valid_value));
                        repeatDialog.valid = false;
                    } else {
                        if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.a_date))) {
                            repeatDialog.summaryText = repeatDialog.aDateText.getText().toString().trim();
                            repeatDialog.valid = true;
                        } else if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.repeat))) {
                            if (repeatDialog.repeatCountInput.getText().length() <= 0) {
                                repeatDialog.repeatCountInput.setError(repeatDialog.resources.getString(R.string.require_field));
                                repeatDialog.valid = false;
                                return;
                            } else if (repeatDialog.repeatCountInput.getText().toString().equalsIgnoreCase("0") || repeatDialog.repeatCountInput.getText().length() > 3) {
                                repeatDialog.repeatCountInput.setError(repeatDialog.resources.getString(R.string.enter_valid_value));
                                repeatDialog.valid = false;
                                return;
                            } else {
                                repeatDialog.summaryText = repeatDialog.repeatCountInput.getText().toString().trim();
                                repeatDialog.valid = true;
                            }
                        } else if (repeatDialog.summaryText.equalsIgnoreCase(repeatDialog.resources.getString(R.string.endlessly))) {
                            repeatDialog.valid = true;
                        }
                        if (repeatDialog.valid) {
                            // When days were chosen, substring(1) drops the first character of
                            // each trimmed day string before sending. dayShortNames is cut the
                            // same way, so it is assumed non-empty whenever dayNames is.
                            if (repeatDialog.dayNames.length() > 0) {
                                int repeatValue1 = Integer.parseInt(repeatDialog.repeatInput.getText().toString().trim());
                                repeatDialog.callback.onCustomRepeat(repeatValue1, repeatDialog.repeatEveryLabel.getText().toString().trim(), repeatDialog.dayNames.toString().trim().substring(1), repeatDialog.dayShortNames.toString().trim().substring(1), repeatDialog.summaryText, repeatDialog.summaryShortText);
                                // Logs the values just sent, at error level under the tag
                                // CustomizeRepeat.
                                Log.e("CustomizeRepeat", new StringBuilder("mEtRepeat ").append(repeatDialog.repeatInput.getText().toString()).append(" mTvRepeatEvery ").append(repeatDialog.repeatEveryLabel.getText().toString()).append(" weeklyRepeatOn ").append(repeatDialog.dayNames.toString().trim().substring(1)).append(" weeklyRepeatOnInSortName ").append(repeatDialog.dayShortNames.toString().trim().substring(1)).append(" repeatEndsAt ").append(repeatDialog.summaryText).toString());
                            } else {
                                // With no days chosen, the trimmed strings go out unchanged, which
                                // avoids calling substring(1) on an empty string.
                                int repeatValue2 = Integer.parseInt(repeatDialog.repeatInput.getText().toString().trim());
                                repeatDialog.callback.onCustomRepeat(repeatValue2, repeatDialog.repeatEveryLabel.getText().toString().trim(), repeatDialog.dayNames.toString().trim(), repeatDialog.dayShortNames.toString().trim(), repeatDialog.summaryText, repeatDialog.summaryShortText);
                                Log.e("CustomizeRepeat", new StringBuilder("mEtRepeat ").append(repeatDialog.repeatInput.getText().toString()).append(" mTvRepeatEvery ").append(repeatDialog.repeatEveryLabel.getText().toString()).append(" weeklyRepeatOn ").append(repeatDialog.dayNames.toString().trim()).append(" weeklyRepeatOnInSortName ").append(repeatDialog.dayShortNames.toString().trim()).append(" repeatEndsAt ").append(repeatDialog.summaryText).toString());
                            }
                        }
                    }
                }
        }
    }
}
