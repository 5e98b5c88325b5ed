/*
 * Handles a tap on a color swatch by storing index 5 on the add-note dialog, tinting its menu
 * button with the same index, and closing the picker; the kind value has no effect on what
 * happens.
 */
package app.callerinfo;

import android.app.Dialog;
import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.notes.editor.AddNoteDialog;

/**
 * Every kind sets note color 5 and dismisses the picker.
 */
public final class ContactClickListener implements View.OnClickListener {
    public ContactClickListener(Object owner, int kind, Object extra){
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    public final int kind;
    public final Object owner;
    public final Object extra;


    @Override
    public void onClick(View v) {

        switch (kind) {
            default:
                // The casts run on each click, so an owner that is not an AddNoteDialog or an
                // extra that is not a Dialog throws ClassCastException here.
                AddNoteDialog noteOwner = (AddNoteDialog) owner;
                Dialog pickerDialog = (Dialog) extra;
                AddNoteDialog noteDialog = (AddNoteDialog) noteOwner;
                Dialog colorDialog = pickerDialog;

                ActivityUiUtils.disableViewBriefly(v);

                int index = 5;
                noteDialog.colorIndex = index;
                noteDialog.tintMenuButton(index);
                colorDialog.dismiss();
                break;

        }

    }
}
