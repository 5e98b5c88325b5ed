/*
 * Forwards a tap on an event row to the adapter's listener, passing the position captured at bind
 * time, after ActivityUiUtils.disableViewBriefly is applied to the tapped view.
 */
package app.ui;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class AttendeeClickListener implements View.OnClickListener {
    public final EventAdapter adapter;
    public final int position;

    public AttendeeClickListener(EventAdapter eventAdapter, int position) {
        adapter = eventAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActivityUiUtils.disableViewBriefly(view);
        EventAdapter.OnEventClickListener onEventClickListener = adapter.listener;
        // The listener is read at click time, and the tap is dropped when it is null.
        if (onEventClickListener != null) {
            onEventClickListener.onItemClick(position, view);
        }
    }
}
