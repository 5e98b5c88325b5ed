/*
 * Responds to a tap on a color choice by writing a fixed index into the dialog that owns the
 * chooser and then closing the chooser. owner and extra are untyped, and their required types
 * follow from kind: kind 1 expects an AddNoteDialog and a Dialog, and every other value expects a
 * NoteEditDialog and an AlertDialog.
 */
package app.callerinfo;

import android.app.Dialog;
import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

import androidx.appcompat.app.AlertDialog;

import app.notes.editor.AddNoteDialog;
import app.notes.editor.NoteEditDialog;

/**
 * kind 1 sets note color 7, and any other kind sets background 1. Both picker branches dismiss
 * their dialog afterwards.
 */
public final class OptionsClickListener implements View.OnClickListener {
    /**
     * The references are stored without checks, so a mismatch between kind and the owner or extra
     * type shows up only as a ClassCastException in onClick.
     */
    public OptionsClickListener(Object owner, int kind, Object extra){
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    public final int kind;
    public final Object owner;
    public final Object extra;

    @Override
    public void onClick(View v) {

        switch (kind){
            case 1:
                AddNoteDialog noteOwner = (AddNoteDialog) owner;
                Dialog pickerDialog = (Dialog) extra;
                AddNoteDialog noteDialog = (AddNoteDialog) noteOwner;
                Dialog colorDialog = (Dialog) pickerDialog;

                ActivityUiUtils.disableViewBriefly(v);

                int index = 7;
                noteDialog.colorIndex = index;
                noteDialog.tintMenuButton(index);
                // Dismissing last keeps the picker open if storing the index or tinting the button
                // throws.
                colorDialog.dismiss();
                break;

            // Catches every kind other than 1, negative ones included. owner must be a
            // NoteEditDialog.
            default:
                NoteEditDialog editOwner = (NoteEditDialog)owner;
                AlertDialog editorDialog = (AlertDialog) extra;
                NoteEditDialog editDialog = (NoteEditDialog) editOwner;
                AlertDialog backgroundDialog = editorDialog;

                ActivityUiUtils.disableViewBriefly(v);

                int backgroundIndex = 1;
                editDialog.backgroundColor = backgroundIndex;
                editDialog.applyBackgroundColor(backgroundIndex);
                // backgroundColor is written and applied before the dialog closes, in the same
                // order as the note-color branch.
                backgroundDialog.dismiss();
        }


    }
}
