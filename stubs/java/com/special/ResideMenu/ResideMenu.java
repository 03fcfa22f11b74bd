// Stand-in for the ResideMenu library (com.special.ResideMenu.ResideMenu), which no registry
// serves; only what MainActivity uses. Opening and closing apply at once, without animation.
package com.special.ResideMenu;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Takes the activity's content into itself; opening a menu shrinks the content and moves it aside
 * to show that side's column of items.
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	/**
	 * One column of items per direction, indexed by DIRECTION_LEFT and DIRECTION_RIGHT.
	 */
	private final LinearLayout[] menus = new LinearLayout[2];
	private final boolean[] disabled = new boolean[2];
	private final Rect contentRect = new Rect();
	private final int touchSlop;
	private View content;
	private OnMenuListener menuListener;
	private float scaleX = 0.5f;
	private float scaleY = 0.5f;
	private boolean opened;
	private int openedDirection;
	private float downX;
	private float downY;
	/**
	 * Set for the rest of a gesture that opened or closed the menu, or that began on the content
	 * of an open menu: such gestures do not reach the views below.
	 */
	private boolean swiped;
	private boolean downOnContent;

	public ResideMenu(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		for (int direction = DIRECTION_LEFT; direction <= DIRECTION_RIGHT; direction++) {
			menus[direction] = new LinearLayout(activity);
			menus[direction].setOrientation(LinearLayout.VERTICAL);
			menus[direction].setPadding(padding, padding, padding, padding);
			menus[direction].setVisibility(GONE);
			addView(menus[direction], new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
							| (direction == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT)));
		}
	}

	public void setBackground(int drawableRes) {
		setBackgroundResource(drawableRes);
	}

	/**
	 * Moves the decor view's content into this menu, drawn over the item columns, and puts this
	 * menu in its place.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this, 0);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * Stops swipes from opening the menu of that side; openMenu still opens it.
	 */
	public void setDirectionDisable(int direction) {
		disabled[direction] = true;
	}

	public void setXScaleValue(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setYScaleValue(float scaleY) {
		this.scaleY = scaleY;
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		menus[direction].addView(item);
	}

	/**
	 * Shrinks the content and moves it by half the width away from the opened side.
	 */
	public void openMenu(int direction) {
		opened = true;
		openedDirection = direction;
		menus[direction].setVisibility(VISIBLE);
		content.setScaleX(scaleX);
		content.setScaleY(scaleY);
		content.setTranslationX((direction == DIRECTION_LEFT ? 0.5f : -0.5f) * getWidth());
		if (menuListener != null)
			menuListener.openMenu();
	}

	public void closeMenu() {
		opened = false;
		menus[DIRECTION_LEFT].setVisibility(GONE);
		menus[DIRECTION_RIGHT].setVisibility(GONE);
		content.setScaleX(1);
		content.setScaleY(1);
		content.setTranslationX(0);
		if (menuListener != null)
			menuListener.closeMenu();
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * This stand-in never ignores views, so there is nothing to clear.
	 */
	public void clearIgnoredViewList() {
	}

	/**
	 * Gets every touch of the activity. A horizontal swipe right opens the left menu, a swipe left
	 * the right one, if that side is enabled; the opposite swipe closes an open menu. While open,
	 * a tap on the content closes the menu. Other touches go to the views below.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiped = false;
			// The hit rect follows the content's scale and translation.
			content.getHitRect(contentRect);
			downOnContent = opened && contentRect.contains((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiped && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// Swiping right reveals the left menu.
				int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
				if (!opened && !disabled[direction]) {
					openMenu(direction);
					swiped = true;
				} else if (opened && direction != openedDirection) {
					closeMenu();
					swiped = true;
				}
				if (swiped) {
					// The views that got the down lose the gesture.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downOnContent && !swiped) {
				closeMenu();
				return true;
			}
			break;
		}
		if (swiped || downOnContent)
			return true;
		return super.dispatchTouchEvent(ev);
	}
}
