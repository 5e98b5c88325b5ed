/*
 * Binds the to-do Reminder list and wires each row's tap and long press. Selection lives in
 * selectedItems, keyed by adapter position. The listener owns toggling, and a tap casts it to
 * ReminderListFragment. A tap outside action mode copies the reminder's fields onto that fragment
 * and then calls openEditReminder.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;

import java.util.ArrayList;

import app.reminders.ui.ReminderListFragment;
import listeners.ReminderListener;
import models.Reminder;

/**
 * The to-do reminders list. A tap opens the reminder for editing; a long press, or a tap while
 * rows are selected, toggles the row's selection.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {

    public Activity context;
    public ArrayList<Reminder> items;
    public ReminderListener listener;
    /**
     * Maps adapter position to a selected flag. Bind reads a missing key as false, which hides the
     * tick.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public int selectedPosition = -1;

    public ReminderAdapter(Activity context, ArrayList<Reminder> items, ReminderListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Reminder reminder = items.get(position);
        holder.title.setText(reminder.title);
        holder.description.setText(reminder.description);
        holder.dateTime.setText(reminder.date + " " + reminder.time);
        // categoryColour must be a string Color.parseColor accepts, such as "#RRGGBB". Anything
        // else throws IllegalArgumentException during bind.
        holder.itemView.setBackgroundColor(Color.parseColor(reminder.categoryColour));
        holder.selected.setVisibility(selectedItems.get(position, false) ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled row always acts on the reminder
        // it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (ReminderListFragment.actionMode != null) {
                // The position is read at click time, because the bound position can be stale
                // after inserts or removals.
                listener.toggleSelection(holder.getAdapterPosition());
                return;
            }
            // This cast requires the listener passed to the constructor to be a
            // ReminderListFragment. Any other ReminderListener throws ClassCastException here.
            ReminderListFragment fragment = (ReminderListFragment) listener;
            fragment.recordId = reminder.id;
            fragment.title = reminder.title;
            fragment.description = reminder.description;
            fragment.date = reminder.date;
            fragment.time = reminder.time;
            fragment.categoryName = reminder.categoryName;
            // The editor gets savedCategoryColour, not the categoryColour string used for the row
            // background.
            fragment.categoryColour = reminder.savedCategoryColour;
            fragment.openEditReminder();
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the tap listener does not also fire.
            listener.toggleSelection(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;
        public TextView dateTime;
        public ImageView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.mTvReminderTitle);
            description = itemView.findViewById(R.id.mTvReminderDesc);
            dateTime = itemView.findViewById(R.id.mTvReminderDateTime);
            selected = itemView.findViewById(R.id.mImgSelected);
        }
    }
}
