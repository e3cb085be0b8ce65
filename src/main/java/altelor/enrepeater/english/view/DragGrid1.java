/*
 * A plain GridView subclass that only forwards the three standard view constructors. This lets it
 * be built in code or inflated from XML, with or without a default style.
 */
package altelor.enrepeater.english.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 资源页的菜单网格。
 */
public class DragGrid1 extends GridView {

	public DragGrid1(Context context) {
		super(context);
	}

	public DragGrid1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragGrid1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
