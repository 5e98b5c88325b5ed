/*
 * Handles pull-to-refresh on the notes list: it logs the same page-view event as
 * NotesFragment.onResume, reloads notes through the fragment's static state and stops the refresh
 * spinner.
 */
package app.notes;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NotesReloadListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotesFragment fragment;

    public NotesReloadListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Bundle b1 = new Bundle();
        b1.putString("PageView", "Notes Data");
        this.fragment.analytics.logEvent("Details", b1);

        NotesFragment.reloadNotes();
        NotesFragment.swipeRefreshLayout.setRefreshing(false);
    }
}
