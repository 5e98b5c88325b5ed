/*
 * Lets the list's owner veto nested pre-scrolls from flings. setAppBarTracking installs the
 * tracker, and dispatchNestedPreScroll asks it on every non-touch step before the nested scrolling
 * parent sees that step. With no tracker, or during touch drags, steps go to the parent unchanged.
 */
package com.caldania.agendaplanner.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks its AppBarTracking whether a fling may pass on to the app bar: while the
 * app bar is idle and expanded, a fling towards the list's end is kept by the list.
 */
public class MyRecyclerView extends RecyclerView {

    public interface AppBarTracking {
        boolean isAppBarIdle();

        boolean isAppBarExpanded();

        int appbaroffset();
    }

    public AppBarTracking appBarTracking;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppBarTracking(AppBarTracking appBarTracking) {
        this.appBarTracking = appBarTracking;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (appBarTracking != null && type == ViewCompat.TYPE_NON_TOUCH && dy > 0
                && appBarTracking.isAppBarIdle() && appBarTracking.isAppBarExpanded()) {
            // Reporting all of dy as consumed and returning true means the parent is not asked for
            // this step, and RecyclerView takes the whole step off its own scroll.
            consumed[1] = dy;
            return true;
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
