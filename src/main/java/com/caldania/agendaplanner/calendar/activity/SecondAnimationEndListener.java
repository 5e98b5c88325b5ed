/*
 * Waits 150 ms after an animation finishes and then, through the activity's runOnUiThread, runs an
 * EventDetailRunnable built with this listener, 2 and the event it holds.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import model.CalendarEvent;
import app.calendar.ui.EventDetailRunnable;

public final class SecondAnimationEndListener extends AnimatorListenerAdapter {
    public final EventLoader eventLoader;
    public final CalendarEvent event;

    public SecondAnimationEndListener(EventLoader eventLoader, CalendarEvent calendarEvent) {
        this.eventLoader = eventLoader;
        this.event = calendarEvent;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The adapter's own onAnimationEnd is empty, so this call adds nothing. A cancelled
        // animation also ends up here, because Android calls onAnimationEnd after
        // onAnimationCancel.
        super.onAnimationEnd(animator);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SecondAnimationEndListener secondAnimationEndListener = SecondAnimationEndListener.this;
                secondAnimationEndListener.eventLoader.activity.runOnUiThread(new EventDetailRunnable(secondAnimationEndListener, 2, secondAnimationEndListener.event));
            }
        }, 150L);
    }
}
