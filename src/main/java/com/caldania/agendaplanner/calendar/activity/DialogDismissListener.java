/*
 * When a dialog is dismissed, this listener calls dismiss on that same dialog again.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
