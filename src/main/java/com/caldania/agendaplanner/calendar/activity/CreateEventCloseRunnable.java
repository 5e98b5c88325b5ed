/*
 * Wraps a CreateEventClickListener as a Runnable that reaches the activity through
 * listener.eventLoader.activity and closes its details card.
 */
package com.caldania.agendaplanner.calendar.activity;

/**
 * Calls closebtnClick only while closebtn is VISIBLE (0). If the button is already hidden, nothing
 * happens.
 */
public final class CreateEventCloseRunnable implements Runnable {
    public final CreateEventClickListener listener;

    public CreateEventCloseRunnable(CreateEventClickListener createEventClickListener) {
        this.listener = createEventClickListener;
    }

    @Override
    public final void run() {
        CreateEventClickListener createEventClickListener = this.listener;
        // The visibility is read when run() executes, not when the runnable is built.
        if (createEventClickListener.eventLoader.activity.closebtn.getVisibility() == 0) {
            createEventClickListener.eventLoader.activity.closebtnClick();
        }
    }
}
