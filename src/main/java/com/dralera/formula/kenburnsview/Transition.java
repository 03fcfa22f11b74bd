/*
 * Describes a pan and zoom between two rects of equal aspect ratio over a fixed duration. The
 * constructor precomputes the size and center differences, and getRectAt moves from the start rect
 * toward the end rect by the eased fraction of elapsed time.
 */
package com.dralera.formula.kenburnsview;

import android.graphics.RectF;
import android.view.animation.Interpolator;

/**
 * 表示两个矩型间的过渡动画
 *
 */
public final class Transition {
	private final RectF currentRect;
	private RectF startRect;
	private RectF endRect;
	private long durationMs;
	private float widthDelta;
	private float heightDelta;
	private float centerXDelta;
	private float centerYDelta;
	private Interpolator interpolator;

	/**
	 * 创建从一矩型到另一矩型的过渡动画
	 * @param from 原始矩型
	 * @param to 目标矩型
	 * @param durationMs 动画时常
	 * @param interpolator 插值器
	 */
	public Transition(RectF from, RectF to, long durationMs,
			Interpolator interpolator) {
		currentRect = new RectF();
		// Ratios are compared after rounding to two places, so 1.777 and 1.779 both become 1.78
		// and pass the check.
		float fromRatio = RectMath.roundTwoPlaces(RectMath.aspectRatio(from));
		float toRatio = RectMath.roundTwoPlaces(RectMath.aspectRatio(to));
		if (fromRatio != toRatio)
			throw new AspectRatioException();
		
		startRect = from;
		endRect = to;
		this.durationMs = durationMs;
		this.interpolator = interpolator;

		widthDelta = to.width() - from.width();
		heightDelta = to.height() - from.height();

		centerXDelta = to.centerX() - from.centerX();
		centerYDelta = to.centerY() - from.centerY();
	}

	/**
	 * 返回动画的目标矩型
	 * @return 动画的目标矩型
	 */
	public final RectF getEndRect() {
		return endRect;
	}

	/**
	 * 返回动画指定时间时的矩型
	 * @param timeMs 指定时间
	 * @return 动画指定时间时的矩型
	 */
	public final RectF getRectAt(long timeMs) {
		// Elapsed time is capped at the duration and then eased; for example, an eased fraction of
		// 0.5 on a change in width from 100 to 80 gives a width of 90.
		float f = Math.min((float) timeMs / durationMs, 1.0F);
		f = interpolator.getInterpolation(f);
		float width = startRect.width() + widthDelta * f;
		float height = startRect.height() + heightDelta * f;
		float centerX = startRect.centerX() + centerXDelta * f;
		float centerY = startRect.centerY() + centerYDelta * f;
		float left = centerX - width / 2;
		float top = centerY - height / 2;
		// The same currentRect object is filled and returned on every call, so a caller that keeps
		// it must copy it.
		currentRect.set(left, top, left + width, top + height);
		return currentRect;
	}

	/**
	 * 返回动画时常
	 * @return 动画时常
	 */
	public final long getDuration() {
		return durationMs;
	}
}
