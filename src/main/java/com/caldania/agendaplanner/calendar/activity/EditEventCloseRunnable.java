/*
 * Does the same close step as CreateEventCloseRunnable, but reaches the activity through an
 * EditEventClickListener's eventLoader and closes the card with closebtnClick.
 */
package com.caldania.agendaplanner.calendar.activity;

public final class EditEventCloseRunnable
  implements Runnable {
    public final EditEventClickListener editListener;

    public EditEventCloseRunnable(EditEventClickListener editListener)
    {
        this.editListener = editListener;
    }

    @Override
    public final void run()
    {
        // 0 is View.VISIBLE. This is checked when the delayed task runs, so a panel already closed
        // by then is left alone.
        if (editListener.eventLoader.activity.closebtn.getVisibility() == 0) {
            editListener.eventLoader.activity.closebtnClick();
        }
    }
}
