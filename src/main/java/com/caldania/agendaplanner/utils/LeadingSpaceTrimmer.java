/*
 * Text watcher that strips whitespace whenever the field's text starts with a space.
 */
package com.caldania.agendaplanner.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class LeadingSpaceTrimmer implements TextWatcher {

    public EditText editText;

    public LeadingSpaceTrimmer(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText rather than s. trim also cuts trailing whitespace, so " ab " becomes
        // "ab". If this watcher sits on that same field, setText calls back in, and the trimmed
        // text ends the loop.
        String currentText = editText.getText().toString();
        if (currentText.startsWith(" ")) {
            editText.setText(currentText.trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
