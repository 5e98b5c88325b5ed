/*
 * Delayed step of the add-event flow that closes the after-call fragment through its close-button
 * handler.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

public final class CloseButtonRunnable implements Runnable {
    public final EventAddClickListener listener;

    public CloseButtonRunnable(EventAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // When the button is hidden or gone, no close click is simulated.
        if (listener.fragment.closebtn.getVisibility() == View.VISIBLE) {
            listener.fragment.closebtnClick();
        }

    }
}
