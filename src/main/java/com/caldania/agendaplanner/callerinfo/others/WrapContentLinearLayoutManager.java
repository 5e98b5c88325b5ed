/*
 * A horizontal LinearLayoutManager that logs an IndexOutOfBoundsException thrown by the base
 * layout pass and does not rethrow it.
 */
package com.caldania.agendaplanner.callerinfo.others;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        // Horizontal orientation, in normal order.
        super(null, HORIZONTAL, false);
    }

    // Swallows the IndexOutOfBoundsException RecyclerView can throw during layout
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the exception is caught, this layout pass ends where the base class stopped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }


}
