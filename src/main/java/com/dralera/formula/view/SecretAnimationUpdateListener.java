/*
 * Feeds each animation frame's float value to SecretTextView.updateSpans.
 */
package com.dralera.formula.view;

import android.animation.ValueAnimator;

final class SecretAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SecretTextView secretTextView;

    SecretAnimationUpdateListener(SecretTextView secretTextView) {
      this.secretTextView = secretTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
      Float v = (Float) valueAnimator.getAnimatedValue();
      // When running is false the value is mirrored as 2 minus it, so 0.3 becomes 1.7 and 1.0
      // stays 1.0.
      secretTextView.updateSpans(secretTextView.running ? v.floatValue() : 2.0f - v.floatValue());
    }
}
