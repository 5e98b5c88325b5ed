/*
 * Called with a row's adapter position to flip its selected state.
 */
package app.notes.listeners;

/**
 * What the notes list does for a long-pressed note (NotesFragment).
 */
public interface NotesDataListener {

    void toggleSelection(int position);
}
