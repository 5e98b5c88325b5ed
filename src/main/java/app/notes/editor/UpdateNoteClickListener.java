/*
 * Done handler for editing an existing note: rebuilds the note at noteIndex from the fields,
 * keeping its id, writes it back at that position, saves, refreshes and dismisses.
 */
package app.notes.editor;

import android.content.Context;
import android.view.View;

import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import java.util.ArrayList;
import java.util.Calendar;

import storage.NotesRepository;

public final class UpdateNoteClickListener implements View.OnClickListener {

    public final NoteEditDialog editor;

    @Override
    public final void onClick(View doneButton) {
        ActivityUiUtils.disableViewBriefly(doneButton);
        NoteEditDialog ctx = this.editor;
        ctx.backPressed = true;

        // The id is read from NotesRepository.getNotes() at noteIndex; the time becomes the
        // current time and the color the editor's current backgroundColor.
        Notes shadowModel = new Notes(((Notes) NotesRepository.getNotes().get(ctx.noteIndex)).id, editor.titleInput.getText().toString().trim(), editor.descInput.getText().toString().trim(),
                Calendar.getInstance(), false, ctx.backgroundColor);
        Notes model = shadowModel;
        Integer shadowIndex = ctx.noteIndex;
        Context shadowContext = ctx.context;

        ArrayList<Notes> noteArray = NotesRepository.notes;
        if (noteArray != null) {
            // Overwrites the same position rather than appending. The list is saved only when it
            // exists, but the refresh and dismiss run either way.
            noteArray.set(shadowIndex, model);
            NotesRepository.save(shadowContext, NotesRepository.notes);
        }

        ctx.pendingHolder.onRefresh();
        ctx.dismissAllowingStateLoss();
    }

    public UpdateNoteClickListener(NoteEditDialog editor) {
        this.editor = editor;
    }
}
