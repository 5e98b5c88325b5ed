/*
 * Deletes the notes at the selected positions from both the adapter's list and the static
 * NotesFragment.notesList. It cancels alarms for notes that have one, then saves the list and
 * refreshes the empty view.
 */
package app.notes.adapter;

import android.view.View;

import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.utils.CustomAlertDialog;

import java.util.ArrayList;

import app.notes.NotesFragment;
import storage.NotesRepository;

/**
 * "Delete" of the confirm dialog: removes the selected notes (their positions in ascending order)
 * and stores the list, as NotesFragment does when the dialog cannot be shown.
 */
public final class DeleteNotesClickListener implements View.OnClickListener {

    private final NotesAdapter adapter;
    private final ArrayList positions;
    private final CustomAlertDialog dialog;

    public DeleteNotesClickListener(NotesAdapter adapter, ArrayList positions, CustomAlertDialog dialog) {
        this.adapter = adapter;
        this.positions = positions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Walking the ascending positions from the end removes the highest index first, so each
        // lower position still points at the note it selected.
        for (int size = positions.size() - 1; size >= 0; size--) {
            Notes note = adapter.notes.get((Integer) positions.get(size));
            if (note.EngagedAlarm) {
                // The alarm is cancelled using the note's index in adapter.notes, read before the
                // note is removed.
                NotesRepository.cancelAlarm(adapter.appContext, adapter.notes.indexOf(note));
            }
            adapter.notes.remove(note);
            NotesFragment.notesList.remove(note);
        }
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        NotesRepository.save(adapter.appContext, NotesFragment.notesList);
        NotesFragment.updateEmptyView();
        dialog.dismiss();
    }
}
