/*
 * Binds attendees into item_attendee rows, each holding only an email TextView. setAttendees swaps
 * the list by reference and rebinds every row, and a null list shows as no rows.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;

import model.Attendee;

import java.util.ArrayList;

/**
 * Adapter for showing list of attendee's email id
 *
 */

public final class AttendeeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * This empty list is replaced by the constructor argument, which may be null.
     */
    public ArrayList<Attendee> attendees = new ArrayList<>();

    public AttendeeAdapter(Context context, ArrayList<Attendee> attendees) {
        this.context = context;
        this.attendees = attendees;
    }

    //Update new list of attendees
    public void setAttendees(ArrayList<Attendee> attendees) {
        // The list is kept by reference, so later edits by the caller appear on the next bind.
        this.attendees = attendees;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attendee,viewGroup,false);
        return new AttendeeViewHolder(view);
    }

    //To set the values of attendee's email on each row
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        AttendeeViewHolder attendeeViewHolder = (AttendeeViewHolder) viewHolder;
        Attendee attendee = attendees.get(i);
        // A null or empty email clears the text, so a recycled row never shows a previous
        // attendee's address.
        attendeeViewHolder.emailView.setText(TextUtils.isEmpty(attendee.email) ? "" : attendee.email);
    }

    @Override
    public int getItemCount() {
        // size() on a null list throws; that case is caught and reported as zero rows.
        try {
             return attendees.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Looks up the email view once per row, so each bind only sets the text.
     */
    public final class AttendeeViewHolder extends RecyclerView.ViewHolder {
        public TextView emailView;

        public AttendeeViewHolder(View view) {
            super(view);
            emailView = (TextView) view.findViewById(R.id.mTvAttendeeEmail);
        }
    }
}
