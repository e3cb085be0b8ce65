/*
 * Adapts a list of Article objects to a ListView, binding each row's English title, Chinese title
 * and date from the item at that position.
 */
package altelor.enrepeater.english.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.common.Article;

/**
 * 双语美文列表：英文标题、中文标题和日期。
 */
public class ListView_article extends BaseAdapter {
	private Context context;
	private List<Article> list;

	public ListView_article(Context context, List<Article> list) {
		this.context = context;
		// The list is kept by reference, not copied, so a caller that changes it must call
		// notifyDataSetChanged for the view to refresh.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever items are inserted, removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only inflated when none is offered; every field is rebound
		// below, so no text from the previous item stays on screen.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_article, parent, false);
		}
		Article article = list.get(position);
		((TextView) convertView.findViewById(R.id.article_tv_titleE)).setText(article.getTitleE());
		((TextView) convertView.findViewById(R.id.article_tv_titleC)).setText(article.getTitleC());
		((TextView) convertView.findViewById(R.id.article_tv_date)).setText(article.getDate());
		return convertView;
	}
}
