/*
 * Done handler for the add-note dialog: builds the final note from the fields, stores it in
 * NotesRepository in place of any autosaved draft, refreshes the notes list and dismisses.
 */
package app.notes.editor;

import android.content.Context;
import android.view.View;

import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.notes.NotesFragment;
import storage.NotesRepository;

public final class SaveNoteClickListener implements View.OnClickListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onClick(View doneButton) {
        ActivityUiUtils.disableViewBriefly(doneButton);
        AddNoteDialog ctx = this.dialog;
        // Set first, so the dismiss at the end does not make onDismiss press Done again.
        ctx.closed = true;
        if (ctx.colorIndex == null) {
            ctx.colorIndex = 7;
        }
        // construct noteModel
        Notes model = new Notes(System.currentTimeMillis(),
                dialog.titleInput.getText().toString().trim(),
                dialog.descInput.getText().toString().trim(),
                dialog.calendar, false, dialog.colorIndex);

        // store in the repository
        Context context = dialog.context;
        // Cancels any queued autosave so it cannot re-add a draft after the final note is stored;
        // the draft is then removed and the final note added.
        dialog.handler.removeCallbacks(dialog.autoSaveRunnable);
        NotesRepository.notes.remove(dialog.draft);
        NotesRepository.notes.add(model);
        NotesRepository.save(context, NotesRepository.notes);

        // refresh
        if (NotesFragment.noNotesLayout.getVisibility() == View.VISIBLE) {
            // When this is the first note shown, NotesFragment's empty-state view is swapped for
            // the list.
            NotesFragment.noNotesLayout.setVisibility(View.INVISIBLE);
            NotesFragment.notesRecyclerView.setVisibility(View.VISIBLE);
        }
        dialog.callback.onRefresh();
        dialog.dismissAllowingStateLoss();
    }

    public SaveNoteClickListener(AddNoteDialog dialog) {
        this.dialog = dialog;
    }
}
