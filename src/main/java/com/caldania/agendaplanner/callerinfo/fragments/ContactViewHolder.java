/*
 * RecyclerView holder that passes the inflated contact row to the base class and holds nothing
 * else.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {

  public ContactViewHolder(@NonNull View itemView) {
    super(itemView);
  }

}
