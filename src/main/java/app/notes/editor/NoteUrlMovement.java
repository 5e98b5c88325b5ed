/*
 * Opens the Open/Edit link menu, using the dialog's context, for a URL tapped in the note body.
 */
package app.notes.editor;

public final class NoteUrlMovement extends NoteEditDialog.UrlLinkMovement {
    public final NoteEditDialog activity;

    public NoteUrlMovement(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlClicked(String url) {
        NoteEditDialog.showLinkDialog(activity.context, url);
    }
}
