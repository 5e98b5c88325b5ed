/*
 * Shows a list of Reminder objects in a RecyclerView, one item_caller_reminder row each. The
 * caller fills the public items list and then notifies the adapter. getItemCount and
 * onBindViewHolder read that list directly, so it must not change without a notify call. Each bind
 * writes the title, a formatted time and an oval tinted with the reminder's colour.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import listener.ReminderItemListener;
import model.Reminder;

/**
 * The caller reminders of the after-call screen: one row per reminder with its colour, title and
 * time.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {
    public Context context;
    /**
     * Starts empty, so the list shows no rows until items are added from outside.
     */
    public ArrayList<Reminder> items = new ArrayList<>();
    public ReminderItemListener listener;

    public ReminderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReminderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_caller_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, int position) {
        Reminder reminder = items.get(position);
        holder.titleText.setText(reminder.title);
        // reminder.time is read as epoch milliseconds and printed on a 12-hour clock with an AM/PM
        // marker in the device locale. A new formatter is built on every bind.
        holder.timeText.setText(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(reminder.time)));
        // A fresh drawable per bind means setting one row's colour never recolours another
        // recycled row.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(reminder.color);
        holder.colorView.setBackground(gd);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText;
        public View colorView;

        public ReminderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.mTvCallerReminderTitle);
            timeText = itemView.findViewById(R.id.mTvCallerReminderTime);
            colorView = itemView.findViewById(R.id.mViewCallerReminderColor);
        }
    }
}
