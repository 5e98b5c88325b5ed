/*
 * Handles a choice in a link's action list: the label at the picked index decides whether the list
 * closes or the URL opens in another app.
 */
package app.notes.editor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class ItemActionListener implements DialogInterface.OnClickListener {

    public final CharSequence[] items;
    public final String url;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        CharSequence[] textAction = this.items;
        String url = this.url;
        Context context = this.context;
        // Labels are matched by exact, case-sensitive text, so items hold "Edit" and "Open"
        // literally; any other label does nothing.
        if (textAction[index].equals("Edit")) {
            dialog.dismiss();
        } else if (textAction[index].equals("Open")) {
            // Open link: ACTION_VIEW
            try {
                // Whichever app handles ACTION_VIEW for the parsed URI opens it; the list dialog
                // is not dismissed here.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No installed app can handle this link; nothing to open.
            }
        }

    }

    public ItemActionListener(CharSequence[] items, String url, Context context) {
        this.items = items;
        this.url = url;
        this.context = context;
    }
}
