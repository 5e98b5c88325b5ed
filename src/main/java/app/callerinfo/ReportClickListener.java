/*
 * Responds to a tap on a color choice by writing a fixed index into the dialog that owns the
 * chooser and closing it. Because owner and extra are untyped, kind decides which casts apply:
 * kind 1 needs an AddNoteDialog with a Dialog, and any other kind needs a NoteEditDialog with an
 * AlertDialog.
 */
package app.callerinfo;

import android.app.Dialog;
import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

import androidx.appcompat.app.AlertDialog;

import app.notes.editor.AddNoteDialog;
import app.notes.editor.NoteEditDialog;

/**
 * kind 1 sets note color 4, and any other kind sets background 6. Both picker branches dismiss
 * their dialog afterwards.
 */
public final class ReportClickListener implements View.OnClickListener {
    /**
     * No type checks happen at construction; a kind paired with mismatched owner or extra objects
     * throws ClassCastException only when clicked.
     */
    public ReportClickListener(Object owner, int kind, Object extra){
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
                case 1:
                    AddNoteDialog noteOwner = (AddNoteDialog) owner;
                    Dialog pickerDialog = (Dialog) extra;
                    AddNoteDialog noteDialog = (AddNoteDialog) noteOwner;
                    Dialog colorDialog = pickerDialog;

                    ActivityUiUtils.disableViewBriefly(v);

                    int colorIndex = 4;
                    noteDialog.colorIndex = colorIndex;
                    noteDialog.tintMenuButton(colorIndex);
                    // The picker is dismissed after the index is stored and the menu button
                    // tinted, so a failure in either step leaves it on screen.
                    colorDialog.dismiss();
                    break;

                // Catches every kind other than 1, negative ones included. owner must be a
                // NoteEditDialog and extra an instance of the cast type.
                default:
                    NoteEditDialog editOwner = (NoteEditDialog) owner;
                    AlertDialog editorDialog = (AlertDialog) extra;
                    NoteEditDialog editDialog = (NoteEditDialog) editOwner;
                    AlertDialog backgroundDialog = editorDialog;
                    ActivityUiUtils.disableViewBriefly(v);

                    int color = 6;
                    editDialog.backgroundColor = color;
                    editDialog.applyBackgroundColor(color);
                    // backgroundColor is stored and applied before dismissal, so the dialog closes
                    // only once the new background is in place.
                    backgroundDialog.dismiss();
                    break;


            }
        }

}
