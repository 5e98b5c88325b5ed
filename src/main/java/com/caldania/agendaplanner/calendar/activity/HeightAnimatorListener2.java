/*
 * Sets redlay's height on each frame of an integer animation. Early in the run, it switches redlay
 * to a white, elevated look with its shadow shown.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;

public final class HeightAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public HeightAnimatorListener2(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.eventLoader.activity.redlay.getLayoutParams();
        layoutParams.height = intValue;
        this.eventLoader.activity.redlay.setLayoutParams(layoutParams);
        // Runs only while translationZ is still 0 and more than 15 percent of the animation has
        // passed, so the switch happens once. With linear timing from 100 to 500 px, it fires
        // above 160 px.
        if (this.eventLoader.activity.redlay.getTranslationZ() == 0.0f && valueAnimator.getAnimatedFraction() > 0.15d) {
            this.eventLoader.activity.redlay.setBackgroundColor(this.eventLoader.activity.getResources().getColor(R.color.white_background));
            this.eventLoader.activity.shadow.setVisibility(0);
            this.eventLoader.activity.redlay.setTranslationZ(this.eventLoader.activity.getResources().getDimensionPixelSize(R.dimen.tendp));
        }
    }
}
