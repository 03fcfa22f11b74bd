/*
 * Calls SecretTextView.finishAnimation when an animation ends; start, repeat and cancel events are
 * ignored.
 */
package com.dralera.formula.view;

import android.animation.Animator;

final class SecretAnimatorListener implements Animator.AnimatorListener {
    final SecretTextView secretTextView;

    SecretAnimatorListener(SecretTextView secretTextView) {
      this.secretTextView = secretTextView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      secretTextView.finishAnimation();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Nothing runs here, but Android's animators call onAnimationEnd after a cancel, so
     * finishAnimation still runs.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
