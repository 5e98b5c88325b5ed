/*
 * Moves redlay horizontally to each animated value. The animator must emit Float values, for
 * example from ValueAnimator.ofFloat, or the cast fails.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;

public final class TranslationXAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public TranslationXAnimatorListener(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.eventLoader.activity.redlay.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
