/*
 * Copies each animated float value, truncated to an int, into the fragment's member progress bar
 * while the growth animation runs.
 */
package com.solveria.android.fragment;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MineFragment fragment;

    ProgressUpdateListener(MineFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        fragment.memberProgressBar.setProgress(value.intValue());
    }
}
