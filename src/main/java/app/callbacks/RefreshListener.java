/*
 * Callback interface with one no-argument method; implementers reload their data.
 */
package app.callbacks;

/**
 * Told when the stored notes have changed, so the notes list reloads.
 */
public interface RefreshListener {

    void onRefresh();
}
