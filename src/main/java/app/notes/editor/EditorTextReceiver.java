/*
 * Link handler for the note editor: a clicked URL opens NoteEditDialog's link dialog with the
 * editor's context.
 */
package app.notes.editor;

public final class EditorTextReceiver extends NoteEditDialog.UrlLinkMovement {

    public final NoteEditDialog editor;

    @Override
    public final void onUrlClicked(String url) {
        NoteEditDialog.showLinkDialog(this.editor.context, url);
    }

    public EditorTextReceiver(NoteEditDialog httpDialog) {
        super();
        this.editor = httpDialog;
    }
}
