/*
 * Moves the date jump onto the UI thread: run queues a DateScrollRunnable, which reads activity
 * and viewType from this object.
 */
package com.caldania.agendaplanner.calendar.activity;

public final class DeferredDateScroll implements Runnable {
    public final MainActivity activity;
    public final String viewType;

    public DeferredDateScroll(MainActivity activity, String viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new DateScrollRunnable(this));
    }
}
