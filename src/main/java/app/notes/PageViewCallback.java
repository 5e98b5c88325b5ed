/*
 * On refresh, logs a Details analytics event with PageView set to Notes Data through the owning
 * fragment, then reloads the notes through NotesFragment's static reloadNotes.
 */
package app.notes;

import android.os.Bundle;

import app.callbacks.RefreshListener;

public final class PageViewCallback implements RefreshListener {

    public final NotesFragment owner;

    public PageViewCallback(NotesFragment notesFragment) {
        owner = notesFragment;
    }

    @Override
    public final void onRefresh() {
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Notes Data");
        owner.analytics.logEvent("Details", bundle);
        NotesFragment.reloadNotes();
    }

}
