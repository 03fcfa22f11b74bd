package com.dralera.formula.kenburnsview;

import android.graphics.RectF;

/**
 * 生成过渡动画
 *
 */
public interface TransitionGenerator {

	/**
	 * 从原矩型到目标矩型生成过渡动画
	 * @param from 原矩型
	 * @param to 目标矩型
	 * @return 过渡动画
	 */
	public Transition generateTransition(RectF from, RectF to);
}
