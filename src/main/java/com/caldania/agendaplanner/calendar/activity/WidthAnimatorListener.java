/*
 * Resizes redlay's width to each integer animated value, which must be an Integer, such as from
 * ofInt.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public WidthAnimatorListener(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.eventLoader.activity.redlay.getLayoutParams();
        layoutParams.width = intValue;
        // setLayoutParams is needed after the width changes because it requests a new layout;
        // editing the params object alone would not show until another layout pass.
        this.eventLoader.activity.redlay.setLayoutParams(layoutParams);
    }
}
