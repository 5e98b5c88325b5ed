package app.notes;

import android.os.Bundle;

import app.callbacks.RefreshListener;

public final class PageViewCallback implements RefreshListener {

    public final NotesFragment owner;

    public PageViewCallback(NotesFragment notesFragment) {
        owner = notesFragment;
    }

    @Override
    public final void onReady() {
        // The PageView event is logged before the notes are reloaded.
        Bundle bundle = android.support.v4.media.c_2.d("PageView", "Notes Data");
        owner.analytics.a(bundle, "Details");
        NotesFragment.reloadNotes();
    }

}
