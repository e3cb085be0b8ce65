/*
 * Binds a list of map rows to list_yinbiao rows, showing each map's list_item_yinbiao value in
 * textView_yinbiao.
 */
package altelor.enrepeater.english.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.R;

/**
 * 音标列表的适配器：每行显示 list_item_yinbiao 对应的音标。
 */
public class MyListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;

	public MyListAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		// The list is kept by reference, so changes to it only appear after notifyDataSetChanged.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_yinbiao, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.textView_yinbiao);
		// The value is read as Object and passed to String.valueOf, so a map without that key
		// shows the text "null" instead of throwing.
		tv.setText(String.valueOf(data.get(position).get("list_item_yinbiao")));
		return convertView;
	}
}
