/*
 * Filters the notes list by search text. Each edit shows the progress bar, then half a second
 * later hides it and gives the adapter only the notes whose lowercased title or description
 * contains the lowercased query.
 */
package app.notes;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.notes.adapter.NotesAdapter;

import com.caldania.agendaplanner.notes.models.Notes;

import java.util.ArrayList;

public final class NoteSearchWatcher implements TextWatcher {
        public final NotesFragment owner;

        public NoteSearchWatcher(NotesFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public final void afterTextChanged(final Editable editable) {
            owner.progressBar.setVisibility(View.VISIBLE);
            // Every edit posts its own runnable, and each reads the editable when it runs, so fast
            // typing queues several filters that all see the latest text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    owner.progressBar.setVisibility(View.GONE);
                    // An empty query matches every note, since contains("") is true, which
                    // restores the full list.
                    String query = editable.toString().toLowerCase();
                    ArrayList<Notes> filtered = new ArrayList<>();
                    for (Notes note : NotesFragment.notesList) {
                        if (note.getTitle().toLowerCase().contains(query) || note.getDesc().toLowerCase().contains(query)) {
                            filtered.add(note);
                        }
                    }
                    NotesAdapter adapter = NotesFragment.adapter;
                    // Only the adapter's list is replaced; NotesFragment.notesList keeps every
                    // note for later searches.
                    adapter.notes = filtered;
                    adapter.notifyDataSetChanged();
                }
            }, 500);
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
