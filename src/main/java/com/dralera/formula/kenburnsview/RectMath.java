package com.dralera.formula.kenburnsview;

import android.graphics.RectF;

/**
 * 提供一些矩型辅助方法
 *
 */
public final class RectMath {

	/**
	 * 返回一浮点数的保留两位小数的浮点数
	 * @param f 一浮点数
	 * @return 返回一浮点数的保留两位小数的浮点数
	 */
	protected static float roundTwoPlaces(float f) {
		// Scales by 100, rounds, then scales back: 0.456 becomes 45.6, then 46, then 0.46.
		float pow = (float) Math.pow(10, 2);
		f = f * pow;
		f = (float) Math.round(f);
		return f / pow;
	}

	/**
	 * 返回一个矩型的宽高比
	 * @param rect 一个矩型
	 * @return 返回一个矩型的宽高比
	 */
	protected static float aspectRatio(RectF rect) {
		// A zero height gives infinity or NaN from float division.
		return rect.width() / rect.height();
	}

}
