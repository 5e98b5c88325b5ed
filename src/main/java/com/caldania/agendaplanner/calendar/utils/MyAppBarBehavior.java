/*
 * An app bar behaviour that lets the bar be dragged or moved by nested scrolling only while the
 * public dragEnabled flag is true. Both nested-scroll start overloads return the flag directly.
 * onTouchEvent hands events to the parent behaviour only when the flag is set. Both constructors
 * install the same drag callback, so the flag is the main control over how the bar responds to
 * gestures.
 */
package com.caldania.agendaplanner.calendar.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.recur.AppBarSavedState;

public class MyAppBarBehavior extends AppBarLayout.Behavior {
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning the flag instead of calling super refuses every nested scroll while it is
        // false, and skips super's own checks when it is true.
        return this.dragEnabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent motionEvent) {
        AppBarLayout abl = (AppBarLayout) child;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && abl.getTop() <= (-abl.getTotalScrollRange())) {
            motionEvent.getY();
        }
        return super.onInterceptTouchEvent(parent, abl, motionEvent);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        AppBarLayout abl = (AppBarLayout) child;
        return this.dragEnabled;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout view, MotionEvent motionEvent) {
        AppBarLayout appBarLayout = (AppBarLayout) view;

        // When dragging is off, returning false reports the event as unhandled, so the bar does
        // not move under a direct touch.
        if (this.dragEnabled) {
            return super.onTouchEvent(coordinatorLayout, appBarLayout, motionEvent);
        } else {
            return false;
        }
    }


    public MyAppBarBehavior(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set the same drag callback, so either creation path ends up with the
        // same behaviour.
        setDragCallback(new AppBarSavedState());
    }

    public MyAppBarBehavior() {
        setDragCallback(new AppBarSavedState());
    }

    /**
     * This flag is read on each gesture callback, so a change takes effect with the next event.
     * Because it starts false, the bar ignores drags and nested scrolls until a caller enables it.
     */
    public boolean dragEnabled = false;
}
