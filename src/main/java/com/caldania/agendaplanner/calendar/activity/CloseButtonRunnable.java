package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

public final class CloseButtonRunnable implements Runnable {
    public final CloseConfirmListener confirmListener;

    public CloseButtonRunnable(CloseConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void run() {
        // Closes only if the close button is still visible, so a late run after closing does
        // nothing.
        if (confirmListener.listener.wrapper.activity.closebtn.getVisibility() == View.VISIBLE) {
            confirmListener.listener.wrapper.activity.closebtnClick();
        }
    }
}
