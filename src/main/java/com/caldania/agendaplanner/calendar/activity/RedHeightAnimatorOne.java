/*
 * Sets redlay's height from an integer ValueAnimator. Part-way through the animation, it turns
 * redlay into a white, elevated card with a shadow.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;

public final class RedHeightAnimatorOne implements ValueAnimator.AnimatorUpdateListener {
    public final EventSelectCallback owner;

    public RedHeightAnimatorOne(EventSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built from int values.
        int val = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = this.owner.activity.redlay.getLayoutParams();
        params.height = val;
        this.owner.activity.redlay.setLayoutParams(params);

        // Fires on the first frame past 15% progress. Once translationZ holds the tendp elevation,
        // which is nonzero, the zero check skips every later frame.
        if (this.owner.activity.redlay.getTranslationZ() == 0.0F && animator.getAnimatedFraction() > 0.15D) {
            this.owner.activity.redlay.setBackgroundColor(this.owner.activity.getResources().getColor(R.color.white_background));
            this.owner.activity.shadow.setVisibility(View.VISIBLE);

            this.owner.activity.redlay.setTranslationZ((float) this.owner.activity.getResources().getDimensionPixelSize(R.dimen.tendp));


        }
    }
}
