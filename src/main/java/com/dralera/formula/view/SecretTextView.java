/*
 * Text view that fades its text in one character at a time. Each character gets a random offset,
 * and an animator runs a value from 0 to 2. A character's alpha is its offset plus that value,
 * clamped. Setting text recomputes the offsets and shows everything transparent, and the spanned
 * flag keeps the view's own setText calls from reshuffling them.
 */
package com.dralera.formula.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SecretTextView extends TextView {

	/**
	 * charOffsets[text.length()], each in [-1, 0). The offset plus the animated
	 * value, clamped to [0, 1], is the alpha of that character.
	 */
	private double[] charOffsets;

	private SpannableString spannable;
	private String text;
	boolean spanned = false;
	boolean running;
	private int duration = 2500;

	void updateSpans(float value) {
		applySpans(value);
	}

	void finishAnimation() {
		spanned = false;
		running = false;
	}

	public SecretTextView(Context context) {
		super(context);
		initAnimator();
	}
	/**
	 * Animator
	 */
	ValueAnimator.AnimatorUpdateListener updateListener = new SecretAnimationUpdateListener(this);

	public SecretTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimator();
	}

	ValueAnimator animator;

	private void initAnimator() {
		running = false;
		// The range ends at 2 so that even an offset near -1 reaches full alpha: with offset -0.3,
		// alpha is 0.2 (51 of 255) when the value is 0.5, and the character is opaque from a value
		// of 1.3.
		animator = ValueAnimator.ofFloat(0, 2);
		animator.addUpdateListener(updateListener);
		animator.setDuration(duration);
		animator.addListener(new SecretAnimatorListener(this));
	}

	public final void startAnimation() {
		running = true;
		animator.start();
	}

	private void applySpans(double value) {
		spannable = new SpannableString(text);
		final int textColor = getCurrentTextColor();
		for (int i = 0; i < spannable.length(); i++) {
			spannable.setSpan(
					new ForegroundColorSpan(Color.argb((int) (255 * (Math.min(Math.max(charOffsets[i] + value, 0), 1))),
							Color.red(textColor), Color.green(textColor), Color.blue(textColor))), i, i + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		spanned = true;
		setText(spannable);
		invalidate();
	}

	public final void setSecretText(String text) {
		super.setText(text);
		prepareText();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		prepareText();
	}

	private void prepareText() {
		if (!spanned) {
			text = getText().toString();
			charOffsets = new double[text.length()];
			for (int i = 0; i < charOffsets.length; i++) {
				// Math.random returns a value in [0, 1), so at value 0 every character starts
				// transparent.
				charOffsets[i] = Math.random() - 1;
			}
			applySpans(0);
			// Reset so that later external text changes prepare fresh offsets.
			spanned = false;
		}
	}

	public final void useShortDuration() {
		duration = 2000;
		animator.setDuration(duration);
	}

}
