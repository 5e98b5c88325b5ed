/*
 * RecyclerView holder that only wraps the given item view. It has no fields or binding logic of
 * its own.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {

  public ButtonViewHolder(@NonNull View itemView) {
    super(itemView);
  }

}
