/*
 * Applies each Float frame value as redlay's vertical translation, an offset in pixels from where
 * layout placed it, so the layout itself does not change.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;

public final class TranslationYAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public TranslationYAnimatorListener2(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.eventLoader.activity.redlay.setTranslationY(floatValue);
    }
}
