package com.dralera.formula.kenburnsview;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * 随机生成动画
 *
 */
public final class RandomTransitionGenerator implements TransitionGenerator {

	private Interpolator interpolator;
	private long duration = 10000;
	private Transition currentTransition;

	/**
	 * Seeded with the current time, so each run produces different paths.
	 */
	private final Random random = new Random(System.currentTimeMillis());
	
	/**
	 * 使用指定插值器创建动画
	 * @param interpolator 指定的插值器
	 */
	private RandomTransitionGenerator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
	
	/**
	 * 使用AccelerateDecelerateInterpolator创建动画
	 */
	public RandomTransitionGenerator() {
		this(new AccelerateDecelerateInterpolator());
	}

	/**
	 * 从原矩型到目标矩型范围内生成过渡动画
	 * @param from 原矩型
	 * @param to 目标矩型
	 * @return 过渡动画
	 */
	@Override
	public final Transition generateTransition(RectF from, RectF to) {
		// Each transition starts where the previous one ended, so the pan continues without a
		// jump. The first transition, or one after the picture or view changed so that the last
		// end no longer fits inside the picture with the view's aspect ratio, gets a random start.
		RectF lastEnd = (currentTransition == null) ? null : currentTransition.getEndRect();
		RectF startRect = (lastEnd == null || !from.contains(lastEnd)
				|| RectMath.roundTwoPlaces(RectMath.aspectRatio(lastEnd)) != RectMath.roundTwoPlaces(RectMath.aspectRatio(to)))
				? randomTargetRect(from, to) : lastEnd;
		RectF endRect = randomTargetRect(from, to);
		currentTransition = new Transition(startRect, endRect, duration, interpolator);
		return currentTransition;
	}

	/**
	 * 基于原矩型获取随机矩型，返回一个随机的矩型
	 * @param initialRect 原矩型
	 * @param faceRect 目标矩型
	 * @return 一个随机的矩型
	 */
	private RectF randomTargetRect(RectF initialRect, RectF faceRect) {
		RectF fitRect;
		
		// fitRect is the largest rect with faceRect's aspect ratio that fits inside initialRect,
		// anchored at 0,0.
		if (RectMath.aspectRatio(initialRect) > RectMath
				.aspectRatio(faceRect)) {
			float ratio = initialRect.height() / faceRect.height();
			fitRect = new RectF(0, 0, faceRect.width() * ratio, initialRect.height());
		} else {
			fitRect = new RectF(0, 0, initialRect.width(), faceRect.height()
					* (initialRect.width() / faceRect.width()));
		}

		// scale lies in 0.75..1.0 in steps of 0.0025, so the crop keeps at least three quarters of
		// fitRect's width and height.
		float scale = (0.25f * RectMath.roundTwoPlaces(random.nextFloat()))
				+ 0.75f;
		float width = fitRect.width() * scale;
		float height = scale * fitRect.height();
		// Example: initial 1000x500 and face 400x400 give a fit of 500x500. A scale of 0.8 gives
		// 400x400, with maxLeft 600 and maxTop 100.
		int maxLeft = (int) (initialRect.width() - width);
		int maxTop = (int) (initialRect.height() - height);

		int left = 0;
		// nextInt needs a positive bound. When the crop fills a side, the offset on that side
		// stays 0.
		if (maxLeft > 0)
			left = random.nextInt(maxLeft);
		int top = 0;
		if (maxTop > 0)
			top = random.nextInt(maxTop);
		// Every result keeps faceRect's aspect ratio, so Transition's ratio check passes.
		return new RectF(left, top, left + width, top + height);
	}
}
