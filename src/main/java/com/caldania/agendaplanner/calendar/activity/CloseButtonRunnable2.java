/*
 * Runs later from a delete confirmation and triggers the activity's close-button action.
 */
package com.caldania.agendaplanner.calendar.activity;

public final class CloseButtonRunnable2 implements Runnable {
    public final DeleteEventConfirmClickListener listener;

    public CloseButtonRunnable2(DeleteEventConfirmClickListener deleteEventConfirmClickListener) {
        this.listener = deleteEventConfirmClickListener;
    }

    @Override
    public final void run() {
        DeleteEventConfirmClickListener deleteEventConfirmClickListener = this.listener;
        // A value of 0 is View.VISIBLE, so closebtnClick runs only while the close button is
        // shown, and a hidden or gone button is left alone.
        if (deleteEventConfirmClickListener.clickListener.eventLoader.activity.closebtn.getVisibility() == 0) {
            deleteEventConfirmClickListener.clickListener.eventLoader.activity.closebtnClick();
        }
    }
}
