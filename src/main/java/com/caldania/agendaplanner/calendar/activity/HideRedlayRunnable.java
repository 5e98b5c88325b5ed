/*
 * Hides redlay1 by setting it to GONE (8), so it takes no layout space; DelayedHideRedlayRunnable
 * queues it after a 500 ms delay.
 */
package com.caldania.agendaplanner.calendar.activity;

public final class HideRedlayRunnable implements Runnable {
    public final DelayedHideRedlayRunnable runnable;

    public HideRedlayRunnable(DelayedHideRedlayRunnable delayedHideRedlayRunnable) {
        this.runnable = delayedHideRedlayRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.runnable.eventLoader.activity.redlay1.setVisibility(8);
    }
}
