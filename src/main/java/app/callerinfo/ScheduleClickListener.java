/*
 * Handles a tap on a background choice by storing index 0 on the note being edited, applying it,
 * and dismissing the AlertDialog; kind is stored, but the switch has only a default branch.
 */
package app.callerinfo;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

import androidx.appcompat.app.AlertDialog;

import app.notes.editor.NoteEditDialog;

/**
 * Every kind sets background 0 on a NoteEditDialog and dismisses the dialog.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    public ScheduleClickListener(Object owner, int kind, Object extra){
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
            default:
                // The casts run on every click: an owner that is not a NoteEditDialog or an extra
                // that is not an AlertDialog throws ClassCastException.
                NoteEditDialog editOwner = (NoteEditDialog) owner;
                AlertDialog editorDialog = (AlertDialog) extra;
                NoteEditDialog editDialog = (NoteEditDialog) editOwner;
                AlertDialog backgroundDialog = editorDialog;
                ActivityUiUtils.disableViewBriefly(v);

                int index = 0;
                editDialog.backgroundColor = index;
                editDialog.applyBackgroundColor(index);
                backgroundDialog.dismiss();
                break;

        }

    }
}
