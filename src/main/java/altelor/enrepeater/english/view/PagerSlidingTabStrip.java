/*
 * Horizontally scrolling tab bar that follows a ViewPager. setViewPager rebuilds one centred
 * TextView per page title and installs a page-change listener, so the pager must already have its
 * adapter. During swipes the listener stores scrollPosition and scrollOffset, which onDraw uses to
 * slide the indicator between neighbouring tabs. It also sets selected, which updateTabStyles uses
 * to colour the current tab. Setters for values drawn in onDraw only invalidate, while setters for
 * values applied to the tab views rerun updateTabStyles.
 */
package altelor.enrepeater.english.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签，当前标签下画指示线，底部画一条分隔线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int selected;
	// 滑动中的页和偏移，用于画指示线
	private int scrollPosition;
	private float scrollOffset;

	private boolean shouldExpand;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	private int indicatorHeight;
	private int underlineHeight;
	private int textSize;
	private int tabBackground;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport lets expanded tabs share the full visible width. setWillNotDraw(false) is
		// needed because a ViewGroup otherwise skips onDraw.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float d = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * d);
		underlineHeight = (int) (2 * d);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager keeps a single listener through this setter, so one set earlier is replaced.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int px) {
				scrollPosition = position;
				scrollOffset = offset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null)
					scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - getWidth() / 3, 0);
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selected = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Starts the indicator and text colours at the pager's current page before any scroll
		// callback arrives.
		selected = scrollPosition = pager.getCurrentItem();
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// Clicking a tab changes the page, and the page change then reaches onPageSelected to
			// restyle the tabs.
			final int pos = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(pos);
				}
			});
			tabsContainer.addView(tab);
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Expanded tabs get width 0 with weight 1, so they split the container equally.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			// Expanded tabs share the width; the side padding is only for tabs that keep their own.
			int pad = shouldExpand ? 0 : (int) (24 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, 0, pad, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selected ? selectedTextColor : textColor);
			if (tabBackground != 0)
				tab.setBackgroundResource(tabBackground);
			else
				tab.setBackground(null);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0)
			return;
		int h = getHeight();
		// Example: scrollPosition 1, offset 0.25, tab 1 spans 200–400 and tab 2 spans 400–700. The
		// indicator is drawn from 250 to 475.
		View cur = tabsContainer.getChildAt(scrollPosition);
		float left = cur.getLeft();
		float right = cur.getRight();
		// An offset of 0 means the pager has settled. The last tab has no neighbour to blend
		// toward.
		if (scrollOffset > 0 && scrollPosition < count - 1) {
			View next = tabsContainer.getChildAt(scrollPosition + 1);
			left += scrollOffset * (next.getLeft() - left);
			right += scrollOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, h - indicatorHeight, right, h, paint);
		paint.setColor(underlineColor);
		// The underline spans the whole tabs container, which can be wider than the visible strip.
		canvas.drawRect(0, h - underlineHeight, tabsContainer.getWidth(), h, paint);
		paint.setColor(dividerColor);
		// Dividers are 1 px wide, between tabs only, and inset a quarter of the height. At height
		// 48 they run from 12 to 36.
		int pad = h / 4;
		for (int i = 0; i < count - 1; i++) {
			float x = tabsContainer.getChildAt(i).getRight();
			canvas.drawRect(x, pad, x + 1, h - pad, paint);
		}
	}

	/** 标签是否平分宽度 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		dividerColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		underlineHeight = px;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setTextSize(int px) {
		textSize = px;
		updateTabStyles();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		updateTabStyles();
	}

	/** 每个标签的背景资源id，0表示无背景 */
	public void setTabBackground(int resId) {
		tabBackground = resId;
		updateTabStyles();
	}
}
