/*
 * A RelativeLayout that always returns false from onInterceptTouchEvent, so it never takes a
 * gesture away from its children.
 */
package com.caldania.agendaplanner.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DraggableRelativeLayout extends RelativeLayout {
    public DraggableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
