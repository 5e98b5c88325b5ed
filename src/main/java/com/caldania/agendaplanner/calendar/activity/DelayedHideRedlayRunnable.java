/*
 * Adds a further half-second wait before HideRedlayRunnable hides redlay1, so the hide happens 500
 * ms after this runnable itself runs.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.os.Handler;

public final class DelayedHideRedlayRunnable implements Runnable {
    public final EventLoader eventLoader;

    public DelayedHideRedlayRunnable(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(new HideRedlayRunnable(this), 500L);
    }
}
