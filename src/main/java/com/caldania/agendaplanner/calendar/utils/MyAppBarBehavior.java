package com.caldania.agendaplanner.calendar.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * All drag handling here is gated by the public dragEnabled flag, which starts false, so dragging
 * stays off until a caller sets it.
 */
public class MyAppBarBehavior extends AppBarLayout.Behavior {
    @Override
    public final boolean E(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, int nestedScrollAxes, int type) {
        // Ignores every argument; the answer depends only on dragEnabled.
        return this.dragEnabled;
    }

    @Override
    public final boolean g(CoordinatorLayout parent, View child, MotionEvent motionEvent) {
        AppBarLayout abl = (AppBarLayout) child;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && abl.getTop() <= (-abl.getTotalScrollRange())) {
            motionEvent.getY();
        }
        return super.g(parent, abl, motionEvent);
    }

    @Override
    public final boolean p(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        AppBarLayout abl = (AppBarLayout) child;
        return this.dragEnabled;
    }

    @Override
    public final boolean r(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        AppBarLayout appBarLayout = (AppBarLayout) view;

        // When dragging is off, the superclass is never called for this event and false is
        // returned.
        if (this.dragEnabled) {
            return super.r(coordinatorLayout, appBarLayout, motionEvent);
        } else {
            return false;
        }
    }


    public MyAppBarBehavior(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // Both constructors assign o the same way, so either creation path ends up with the same
        // value.
        o = new j3.b_2();
    }

    public MyAppBarBehavior() {
        o = new j3.b_2();
    }

    public boolean dragEnabled = false;
}
