/*
 * Sets redlay's width to each animated value. The animator must emit Integer values, and
 * setLayoutParams requests a relayout with the new width.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class RedWidthAnimatorOne implements ValueAnimator.AnimatorUpdateListener {
    public final EventSelectCallback owner;

    public RedWidthAnimatorOne(EventSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int val = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = this.owner.activity.redlay.getLayoutParams();
        params.width = val;
        this.owner.activity.redlay.setLayoutParams(params);
    }
}
