/*
 * Wraps an activity's content view in a FrameLayout that also holds two vertical menu columns,
 * indexed by direction: 0 is left and 1 is right. attachToActivity must run before openMenu or
 * closeMenu, because both change content. Opening shows one column, hides the other, scales
 * content and shifts it by half the width; closing undoes all of it. Every open and close is
 * reported to the listener. While the menu is open, dispatchTouchEvent looks at where each
 * gesture's DOWN lands to choose between closing the menu and passing the touch to the items.
 */
package altelor.enrepeater.english.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：把Activity的内容放在菜单栏之上，打开时内容缩小并移到一边。
 * 方向 0 为左菜单，1 为右菜单。
 */
public class ResideMenu extends FrameLayout {

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	/**
	 * Both columns are added before content, so content draws above them.
	 */
	private final LinearLayout[] columns = new LinearLayout[2];
	private View content;
	private OnMenuListener listener;
	private float scale = 0.5f;
	private boolean opened;
	// 本次触摸是否从缩小的内容上开始
	private boolean downOnContent;

	public ResideMenu(Context context) {
		super(context);
		for (int i = 0; i < 2; i++) {
			LinearLayout col = new LinearLayout(context);
			col.setOrientation(LinearLayout.VERTICAL);
			col.setVisibility(INVISIBLE);
			addView(col, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					(i == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
			columns[i] = col;
		}
	}

	/** 菜单区域的背景图片（资源id） */
	public void setBackground(int imageResource) {
		setBackgroundResource(imageResource);
	}

	/** 把Activity的内容移到本菜单中，再把本菜单放进decor view */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is the activity's root layout. It is detached before being
		// re-added because a view can have only one parent.
		content = decor.getChildAt(0);
		decor.removeViewAt(0);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(OnMenuListener l) {
		listener = l;
	}

	/** 菜单打开时内容的缩放比例 */
	public void setScaleValue(float v) {
		scale = v;
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		columns[direction].addView(item);
	}

	/** 禁止该方向的滑动打开：本菜单没有滑动打开，只能通过openMenu打开，无需记录 */
	public void setSwipeDirectionDisable(int direction) {
	}

	public void openMenu(int direction) {
		columns[direction].setVisibility(VISIBLE);
		columns[1 - direction].setVisibility(INVISIBLE);
		content.setScaleX(scale);
		content.setScaleY(scale);
		// Example: width 1080, scale 0.5, direction 0. Scaling about the centre leaves content at
		// 270–810, and the +540 shift moves it to 810–1350, uncovering the left column.
		content.setTranslationX((direction == 0 ? 0.5f : -0.5f) * getWidth());
		opened = true;
		if (listener != null)
			listener.openMenu();
	}

	public void closeMenu() {
		content.setScaleX(1f);
		content.setScaleY(1f);
		content.setTranslationX(0);
		columns[0].setVisibility(INVISIBLE);
		columns[1].setVisibility(INVISIBLE);
		opened = false;
		if (listener != null)
			listener.closeMenu();
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * 菜单关闭时正常分发；打开时点在内容上只关闭菜单，其余交给菜单项。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!opened)
			return super.dispatchTouchEvent(ev);
		// getHitRect includes the scale and translation. It is measured only on DOWN, so the MOVE
		// and UP events of that gesture follow the same choice.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			Rect r = new Rect();
			content.getHitRect(r);
			downOnContent = r.contains((int) ev.getX(), (int) ev.getY());
		}
		if (!downOnContent)
			return super.dispatchTouchEvent(ev);
		// Every event of a gesture that started on content is consumed, so content's children
		// never see it. Only the UP closes the menu.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP)
			closeMenu();
		return true;
	}
}
