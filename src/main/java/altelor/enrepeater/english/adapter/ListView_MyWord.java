/*
 * Adapter for a list of MyWord entries that shows English, Chinese and a delete button on each
 * row. On every getView it fetches the EnApp application object and hides or shows the English and
 * Chinese text according to its isShowEn and isShowCh flags. Changing those flags takes effect the
 * next time rows are bound. Delete removes the matching rows from tb_word and sends a broadcast;
 * it does not touch the list held here.
 */
package altelor.enrepeater.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.common.MyWord;
import altelor.enrepeater.english.dao.DBOpenHelper;

public class ListView_MyWord extends BaseAdapter{
	private Context context;
	List<MyWord> list;	
	private MyWord myWord;
	private EnApp app;
	
	public ListView_MyWord(Context context,List<MyWord> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {	
		return list.size();
		
	}
	@Override
	public Object getItem(int position) {	
		return null;
	}
	@Override
	public long getItemId(int position) {	
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// The cast assumes the application class is EnApp; any other class throws
			// ClassCastException. The flags are read on every bind, so a change shows on the next
			// redraw.
			app = (EnApp)context.getApplicationContext();
			Holder holder=null;
			if(convertView==null){
					convertView=LayoutInflater.from(context).inflate(R.layout.list_word,null);
					holder=new Holder();
					holder.english=(TextView) convertView.findViewById(R.id.textView_EN);
					holder.chinese=(TextView) convertView.findViewById(R.id.textView_CH);
					holder.delete = (Button) convertView.findViewById(R.id.button_Delete);
					convertView.setTag(holder);
			}else{
					holder=(Holder) convertView.getTag();
			}			
				
			myWord=list.get(position);
			holder.english.setText(myWord.getEnglish());
			holder.chinese.setText(myWord.getChinese());
					
			
			// Both branches are needed because a recycled row may have been hidden during an
			// earlier bind, so visibility must be reset each time. INVISIBLE keeps the text's
			// space in the layout, so the rows do not shift.
			if(!app.isShowEn()){				
				holder.english.setVisibility(View.INVISIBLE);
			}else{
				holder.english.setVisibility(View.VISIBLE);
			}
			if(!app.isShowCh()){
				holder.chinese.setVisibility(View.INVISIBLE);
			}else{
				holder.chinese.setVisibility(View.VISIBLE);				
			}
			holder.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//删除FragmentMyword数据库中相应的项目，从而使得listview中相应的项目也被删除
					//然后发送广播，通知刷新
					DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
					SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
					// The delete matches on English text, so duplicate words in tb_word are all
					// removed together; the list passed to the adapter stays unchanged.
					String[] args = {list.get(position).getEnglish()};
					db.delete("tb_word", "english=?", args);
					db.close();
					context.sendBroadcast(new Intent("altelor.enrepeater.englisht.BROADCAST_DELETE_MYWORD"));
				
				}
			});
			
			
			return convertView;
	}
	
		public static class Holder{
				public TextView english;
				public TextView chinese;
				public Button delete;
				
		}
	
}
