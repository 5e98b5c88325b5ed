/*
 * Slides redlay vertically by setting translationY to each frame value. It needs a float animator,
 * because an Integer value would fail the cast.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;

public final class TranslationYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public TranslationYAnimatorListener(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.eventLoader.activity.redlay.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
