/*
 * Pans and zooms its picture through a chain of rectangle transitions. Each onDraw advances a
 * clock, asks the current Transition for the rectangle at the elapsed time and maps that rectangle
 * onto the view through the image matrix, then invalidates itself so the next frame follows. Time
 * builds up only through tick(), which pause and resume also call so that paused spans are not
 * counted. When a transition's duration has passed, the listener hears its end and a new
 * transition starts. A change of picture or view size throws the chain away and starts over.
 */
package com.dralera.formula.kenburnsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 沿随机生成的过渡动画平移并缩放图片的ImageView(Ken Burns效果)
 *
 */
public class KenBurnsView extends ImageView {

	/**
	 * 过渡动画的开始与结束监听
	 *
	 */
	public interface TransitionListener {
		/**
		 * 过渡动画开始时调用
		 * @param transition 开始的过渡动画
		 */
		public void onTransitionStart(Transition transition);

		/**
		 * 过渡动画结束时调用
		 * @param transition 结束的过渡动画
		 */
		public void onTransitionEnd(Transition transition);
	}

	/**
	 * One matrix is reused on every frame and handed to setImageMatrix.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * Picture rect (intrinsic size) and view rect the current transitions were made for.
	 */
	private final RectF drawableRect = new RectF();
	private final RectF viewportRect = new RectF();
	/**
	 * Recreated in updateMatrix whenever the picture or view size changes.
	 */
	private TransitionGenerator generator;
	private TransitionListener transitionListener;
	private Transition currentTransition;
	/**
	 * Milliseconds spent in the current transition, not counting paused time; startTransition
	 * resets it to 0.
	 */
	private long elapsedTime;
	/**
	 * Uptime of the last tick. It starts at 0, so the first tick adds the whole uptime, but the
	 * first updateMatrix then starts a transition, which resets elapsedTime.
	 */
	private long lastFrameTime;
	/**
	 * While true, tick only moves lastFrameTime and updateMatrix stops asking for new frames.
	 */
	private boolean paused;

	public KenBurnsView(Context context) {
		this(context, null);
	}

	public KenBurnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes ImageView draw through the matrix set in updateMatrix instead of fitting
		// the picture itself.
		super.setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 设置过渡动画监听
	 * @param transitionListener 监听,可为null
	 */
	public void setTransitionListener(TransitionListener transitionListener) {
		this.transitionListener = transitionListener;
	}

	/**
	 * 暂停动画,暂停期间不计时
	 */
	public void pause() {
		// Ticking before the flag is set books the time played so far; after that, ticks only move
		// lastFrameTime.
		tick();
		paused = true;
	}

	/**
	 * 从暂停处继续动画
	 */
	public void resume() {
		// This tick runs while still paused, so it moves lastFrameTime to now without adding the
		// paused span; invalidate restarts the frame loop that updateMatrix stopped.
		tick();
		paused = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// Without a picture or a size there is nothing to pan; the frame is drawn as it is.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			updateMatrix(d);
		}
		// Draws with the matrix just set, so updateMatrix has to run first.
		super.onDraw(canvas);
	}

	/**
	 * 计算当前帧的矩型并映射到视图
	 * @param d 当前图片
	 */
	private void updateMatrix(Drawable d) {
		tick();
		// Only right and bottom are compared, because both rectangles are always set with left and
		// top at 0.
		if (currentTransition == null || drawableRect.right != d.getIntrinsicWidth()
				|| drawableRect.bottom != d.getIntrinsicHeight()
				|| viewportRect.right != getWidth() || viewportRect.bottom != getHeight()) {
			// A new picture size or view size starts over with a fresh generator and a fresh
			// transition.
			drawableRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			viewportRect.set(0, 0, getWidth(), getHeight());
			generator = new RandomTransitionGenerator();
			startTransition();
		} else if (elapsedTime > currentTransition.getDuration()) {
			if (transitionListener != null)
				transitionListener.onTransitionEnd(currentTransition);
			startTransition();
		}
		RectF rect = currentTransition.getRectAt(elapsedTime);
		// Only the width sets the scale: a 400-wide view showing a 200-wide rectangle gets scale
		// 2, applied after the translate has moved the rectangle's corner to the origin.
		float scale = viewportRect.width() / rect.width();
		matrix.setTranslate(-rect.left, -rect.top);
		matrix.postScale(scale, scale);
		setImageMatrix(matrix);
		// Each unpaused frame schedules the next one; while paused, drawing stops until resume.
		if (!paused)
			invalidate();
	}

	/**
	 * 生成下一个过渡动画并从头计时
	 */
	private void startTransition() {
		// The generator is given the sizes this transition is made for.
		currentTransition = generator.generateTransition(drawableRect, viewportRect);
		elapsedTime = 0;
		if (transitionListener != null)
			transitionListener.onTransitionStart(currentTransition);
	}

	/**
	 * Adds the time since the last tick to the elapsed time, unless paused.
	 */
	private void tick() {
		long now = SystemClock.uptimeMillis();
		if (!paused)
			elapsedTime += now - lastFrameTime;
		lastFrameTime = now;
	}
}
