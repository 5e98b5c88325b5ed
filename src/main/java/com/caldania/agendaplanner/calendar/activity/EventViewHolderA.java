/*
 * A RecyclerView holder that only wraps the given item view and binds no fields.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EventViewHolderA extends RecyclerView.ViewHolder {
    public EventViewHolderA(View view) {
        super(view);
    }
}
