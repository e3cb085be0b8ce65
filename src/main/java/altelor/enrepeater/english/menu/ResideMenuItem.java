/*
 * Builds one menu row in code: a clickable horizontal LinearLayout holding an icon and a white
 * 18sp title. It is padded 12dp on all sides, and the same gap separates the icon from the text.
 */
package altelor.enrepeater.english.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑菜单项：左边图标，右边白色标题。
 */
public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12dp converted to pixels, for example 24 px at density 2.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setClickable(true);
		ImageView iv = new ImageView(context);
		iv.setImageResource(icon);
		addView(iv);
		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setPadding(pad, 0, 0, 0);
		addView(tv);
	}
}
