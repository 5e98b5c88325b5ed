/*
 * Runs the activity's close-button action, but only while that button is visible. It reaches the
 * activity through the delete-confirm listener's chain of references.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

public final class CloseButtonRunnable implements Runnable {
    public final DeleteEventConfirmListener confirmListener;

    public CloseButtonRunnable(DeleteEventConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void run() {
        // If closebtn is hidden or gone, the run does nothing, so running it late or twice has no
        // effect.
        if (confirmListener.clickListener.eventLoader.activity.closebtn.getVisibility() == View.VISIBLE) {
            confirmListener.clickListener.eventLoader.activity.closebtnClick();
        }
    }
}
