/*
 * Moves redlay vertically to each animated value; the animator must produce Float values or the
 * cast fails.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;

public final class RedTranslationYOne implements ValueAnimator.AnimatorUpdateListener {
    public final EventSelectCallback owner;

    public RedTranslationYOne(EventSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Float val = (Float) animator.getAnimatedValue();
        this.owner.activity.redlay.setTranslationY(val);
    }
}
