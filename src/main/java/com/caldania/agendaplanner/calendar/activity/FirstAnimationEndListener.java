/*
 * When an animation ends, waits 150 ms and then runs an EventInfoRunnable on the UI thread, built
 * with this listener, 2 and the stored event.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import model.CalendarEvent;
import app.calendar.ui.EventInfoRunnable;

public final class FirstAnimationEndListener extends AnimatorListenerAdapter {
    public final EventLoader eventLoader;
    public final CalendarEvent event;

    public FirstAnimationEndListener(EventLoader eventLoader, CalendarEvent calendarEvent) {
        this.eventLoader = eventLoader;
        this.event = calendarEvent;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The adapter's base method is empty, so this call adds no behaviour, and the delay counts
        // from the end of the animation.
        super.onAnimationEnd(animator);
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FirstAnimationEndListener firstAnimationEndListener = FirstAnimationEndListener.this;
                // When the handler's looper is the main one, runOnUiThread runs the runnable at
                // once instead of queuing it again.
                firstAnimationEndListener.eventLoader.activity.runOnUiThread(new EventInfoRunnable(firstAnimationEndListener, 2, firstAnimationEndListener.event));
            }
        }, 150L);
    }
}
