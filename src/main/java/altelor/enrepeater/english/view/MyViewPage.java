/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the list's view and
 * returns that same view as the page key, isViewFromObject compares by identity, and destroyItem
 * detaches the view so it can be added again later.
 */
package altelor.enrepeater.english.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager适配器，每页是列表中的一个View。
 */
public class MyViewPage extends PagerAdapter {
	private ArrayList<View> list;

	public MyViewPage(ArrayList<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = list.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
