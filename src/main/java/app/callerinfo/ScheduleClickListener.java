package app.callerinfo;

import android.content.Context;
import android.view.View;

import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import dialogs.CompatDialog;

import app.notes.editor.NoteEditDialog;

/**
 * kind 0 opens caller info through PhoneStateReceiver with extra as the Context. Any other kind
 * sets background 0 on a NoteEditDialog and dismisses the dialog.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    public ScheduleClickListener(Object owner, int kind, Object extra){
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    public final int kind;
    public final Object owner;
    public final Object extra;

    @Override
    public void onClick(View v) {

        switch (kind){
            case 0:
                PhoneStateReceiver receiver = (PhoneStateReceiver) owner;
                Context context = (Context) extra;
                PhoneStateReceiver.openCallerInfoFromReminder(receiver, context, v);
                break;

            // owner must be a NoteEditDialog and extra an instance of the cast type, or a
            // ClassCastException is thrown.
            default:
                NoteEditDialog editOwner = (NoteEditDialog) owner;
                CompatDialog editorDialog = (androidx.appcompat.app.b_2) extra;
                NoteEditDialog editDialog = (NoteEditDialog) editOwner;
                CompatDialog backgroundDialog = editorDialog;
                ActivityUiUtils.disableViewBriefly(v);

                int index = 0;
                editDialog.backgroundColor = index;
                editDialog.applyBackgroundColor(index);
                backgroundDialog.dismiss();
                break;

        }

    }
}
