/*
 * Binds Notes into item_note rows and sends each tap either to selection or to the editor. The
 * listener must be a NotesFragment, since a tap casts it to one. That fragment owns selection
 * toggling and the action mode. selectedItems only drives the tick drawn on bind.
 */
package app.notes.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.notes.models.Notes;

import java.util.ArrayList;

import app.notes.NotesFragment;
import app.notes.PageViewCallback;
import app.notes.editor.NoteEditDialog;
import app.notes.listeners.NotesDataListener;
import storage.NotesRepository;

/**
 * The notes list. A tap opens the note in NoteEditDialog; a long press, or a tap while notes are
 * selected, toggles the note's selection.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

    public Context context;
    /**
     * Application context, used by the delete listener for the NotesRepository save and alarm
     * cancel calls.
     */
    public Context appContext;
    public ArrayList<Notes> notes = new ArrayList<>();
    public NotesDataListener listener;
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public int selectedPosition = -1;

    public NotesAdapter(Context context) {
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notes note = notes.get(position);
        holder.title.setText(note.title);
        holder.desc.setText(note.desc);
        // BackgroundColor indexes NotesRepository.colors, and a null index falls back to slot 7.
        // An index past the list's end throws IndexOutOfBoundsException.
        holder.itemView.setBackgroundColor(NotesRepository.colors.get(note.BackgroundColor != null ? note.BackgroundColor : 7));
        holder.selected.setVisibility(selectedItems.get(position, false) ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a recycled row acts on the note it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (NotesFragment.actionMode != null) {
                // The position is read at click time, since the bound one may be stale after list
                // changes.
                listener.toggleSelection(holder.getAdapterPosition());
                return;
            }
            // The editor is shown from the activity that hosts the list now.
            FragmentActivity activity = ((NotesFragment) listener).requireActivity();
            NoteEditDialog dialog = new NoteEditDialog(activity, note);
            dialog.pendingHolder = new PageViewCallback((NotesFragment) listener);
            // The tag string is given to the FragmentManager, which uses it to identify the shown
            // dialog.
            dialog.show(activity.getSupportFragmentManager(), "NoteShowDialog Fragment Show");
        });
        holder.itemView.setOnLongClickListener(v -> {
            listener.toggleSelection(holder.getAdapterPosition());
            // Returning true consumes the long press, so the tap listener does not also run.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;
        public ImageView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.mTvNoteTitle);
            desc = itemView.findViewById(R.id.mTvNoteDesc);
            selected = itemView.findViewById(R.id.mImgSelected);
        }
    }
}
