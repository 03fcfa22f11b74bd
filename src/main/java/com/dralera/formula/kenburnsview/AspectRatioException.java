/*
 * Unchecked exception thrown when the two rects given for a transition have different aspect
 * ratios.
 */
package com.dralera.formula.kenburnsview;

/**
 * 提供纵横比不一致的异常说明
 * 
 */
public final class AspectRatioException extends RuntimeException {
	public AspectRatioException() {
		super(
				"Can't perform Ken Burns effect on rects with distinct aspect ratios!");
	}
}
