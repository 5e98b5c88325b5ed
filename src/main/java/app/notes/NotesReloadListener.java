package app.notes;

import android.os.Bundle;

import app.notes.listeners.RefreshListener;

/**
 * Logs the same page view as NotesFragment.onResume, then reloads the shared notes list.
 */
public final class NotesReloadListener implements RefreshListener {

    public final NotesFragment fragment;

    public NotesReloadListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Bundle b1 = android.support.v4.media.c_2.d("PageView", "Notes Data");
        this.fragment.analytics.a(b1, "Details");

        NotesFragment.reloadNotes();
    }
}
