// Stand-in for the timehop sticky-headers library (stubs/): the served artifact is built on the
// support library's RecyclerView and can't take AndroidX adapters, so this small replacement
// keeps its public names.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** The header id of the item at a position; items with the same id share one header, a negative id has none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    /** The decoration asks with the item's position, for adapters whose header layout depends on the item. */
    default VH onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return onCreateHeaderViewHolder(parent);
    }

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
