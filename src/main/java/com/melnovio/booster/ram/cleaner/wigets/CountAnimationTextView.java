/*
 * Runs a ValueAnimator over ints from fromValue to toValue and writes each frame's value as the
 * text, using the duration set when countAnimation is called, 1000 ms by default. Each call starts
 * a new animator without stopping earlier ones.
 */
package com.melnovio.booster.ram.cleaner.wigets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows a number that counts from one value to another over the animation duration.
 */
public class CountAnimationTextView extends CustomTextView {

    private long animationDuration = 1000;

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        animationDuration = duration;
        return this;
    }

    public void countAnimation(int fromValue, int toValue) {
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
