/*
 * A RecyclerView holder that only wraps the given item view and adds no members.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EventViewHolderF extends RecyclerView.ViewHolder {
    public EventViewHolderF(View view) {
        super(view);
    }
}
