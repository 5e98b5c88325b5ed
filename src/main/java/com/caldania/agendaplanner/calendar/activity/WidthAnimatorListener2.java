/*
 * Sets redlay's width in pixels on every frame of an integer animation. The value must be an
 * Integer, so the animator has to come from ofInt or similar.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class WidthAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public WidthAnimatorListener2(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.eventLoader.activity.redlay.getLayoutParams();
        layoutParams.width = intValue;
        // Passing the same params back requests a layout, so the new width takes effect.
        this.eventLoader.activity.redlay.setLayoutParams(layoutParams);
    }
}
