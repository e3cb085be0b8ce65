/*
 * Supplies the eight fixed labels of the tools grid, rendering each into main_gridview_item, and
 * getItem returns the label string itself rather than an index.
 */
package altelor.enrepeater.english.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import altelor.enrepeater.english.R;

/**
 * 工具页的 8 个格子；ResourceActivity 按格子上的文字跳转。
 */
public class MainGridViewAdapter1 extends BaseAdapter {
	private Context context;
	/**
	 * Position n shows names[n], so reordering or renaming entries changes the text that getItem
	 * hands to any click handler keyed on it.
	 */
	private final String[] names = { "英标学堂", "双语美文", "我的单词", "写作高手",
			"考试咨询", "快乐学习", "行业口语", "英语语法" };

	public MainGridViewAdapter1(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; the label is set on every call, so reuse never shows a stale
		// name.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.main_gridview_item_name)).setText(names[position]);
		return convertView;
	}
}
