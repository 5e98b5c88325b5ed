/*
 * Sets redlay's height from an integer ValueAnimator. Once the animation is past 15 percent, it
 * lifts redlay onto a white, shadowed, elevated surface.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final EventLoader eventLoader;

    public HeightAnimatorListener(EventLoader eventLoader) {
        this.eventLoader = eventLoader;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as one built with ofInt, because a Float
        // animator would fail on this cast.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        EventLoader eventLoader = this.eventLoader;
        ViewGroup.LayoutParams layoutParams = eventLoader.activity.redlay.getLayoutParams();
        layoutParams.height = intValue;
        eventLoader.activity.redlay.setLayoutParams(layoutParams);
        // The zero-elevation check makes the style change happen once, because translationZ no
        // longer matches after it is set to tendp. For a linear run from 0 to 400 px, it fires on
        // the first frame above 60 px.
        if (eventLoader.activity.redlay.getTranslationZ() == 0.0f && valueAnimator.getAnimatedFraction() > 0.15d) {
            eventLoader.activity.redlay.setBackgroundColor(eventLoader.activity.getResources().getColor(R.color.white_background));
            eventLoader.activity.shadow.setVisibility(0);
            eventLoader.activity.redlay.setTranslationZ(eventLoader.activity.getResources().getDimensionPixelSize(R.dimen.tendp));
        }
    }
}
