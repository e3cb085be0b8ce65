/*
 * Adapter that shows a list of PerWord entries; each row has English, Chinese, a month/day/year
 * date, a picture and three buttons. getView reuses recycled row views through a Holder cached in
 * the view tag, fills them from list.get(position), and rebinds the listeners each time so they
 * capture the current position. The first button deletes the word from tb_collection by its
 * English text and sends a broadcast; the third hands the word to Tts. The row count comes from
 * the list passed in, and the adapter never modifies that list.
 */
package altelor.enrepeater.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.common.PerWord;
import altelor.enrepeater.english.common.Tts;
import altelor.enrepeater.english.dao.DBOpenHelper;

/*
 * 所有收藏的单词的适配器
 */
public class ListView_Collection extends BaseAdapter{
	private Context context;
	List<PerWord> list;		
	/**
	 * Scratch reference overwritten on every getView call; it holds only the most recently bound
	 * row.
	 */
	private PerWord perWord;
	
	public ListView_Collection(Context context,List<PerWord> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {	
		return list.size();
		
	}
	@Override
	public Object getItem(int position) {	
		// getItem and getItemId return fixed values, so code that needs row data has to read the
		// list directly.
		return null;
	}
	@Override
	public long getItemId(int position) {	
		return 0;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			if(convertView==null){
					// Inflating with a null parent drops the layout params on the row's XML root;
					// the ListView applies its own defaults instead.
					convertView=LayoutInflater.from(context).inflate(R.layout.listview_item,null);
					holder=new Holder();
					holder.tv_china=(TextView) convertView.findViewById(R.id.item_tv_china);
					holder.tv_english=(TextView) convertView.findViewById(R.id.item_tv_english);
					holder.tv_month=(TextView) convertView.findViewById(R.id.item_tv_month);
					holder.tv_day=(TextView) convertView.findViewById(R.id.item_tv_day);
					holder.tv_year=(TextView) convertView.findViewById(R.id.item_tv_year);
					holder.im_pic=(ImageView) convertView.findViewById(R.id.item_im_pic);
					holder.ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
					holder.bt_1=(Button) convertView.findViewById(R.id.item_bt_1);
					holder.bt_2=(Button) convertView.findViewById(R.id.item_bt_2);
					holder.bt_3=(Button) convertView.findViewById(R.id.item_bt_3);
					// The delete icon is applied once, when the row is created; recycled rows
					// already carry it.
					holder.bt_1.setBackgroundResource(R.drawable.icon_list_delete);
					convertView.setTag(holder);
			}else{
					holder=(Holder) convertView.getTag();
			}			
				
			perWord=list.get(position);
			holder.tv_china.setText(perWord.getChina());
			holder.tv_english.setText(perWord.getEnglish());
			holder.tv_month.setText(perWord.getMonth());
			holder.tv_day.setText(perWord.getDay());
			holder.tv_year.setText(perWord.getYear());
			// The BitmapDrawable(Bitmap) constructor is the deprecated form, which is why this
			// method suppresses deprecation warnings.
			Drawable drawable = new BitmapDrawable(perWord.getPic());
			holder.im_pic.setImageDrawable(drawable);
					
			holder.ll.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
						}			 
					});
			// Listeners are replaced on every bind because a recycled row may now show a different
			// position; each anonymous class captures the final position parameter.
			holder.bt_1.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							//删除FragmentCollection数据库中的相应数据，从而删除该ListView的相应项目
							//然后发送广播，通知刷新
							DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
							SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
							// Deletion matches on the english column, so every collection row with
							// the same English text is removed, not only this one; two saved
							// "apple" rows would both go.
							String[] args = {list.get(position).getEnglish()};
							db.delete("tb_collection", "english=?", args);
							db.close();
							// The list itself is not updated here; the row disappears from screen
							// only if something receiving this broadcast action reloads the data.
							context.sendBroadcast(new Intent("altelor.enrepeater.englisht.BROADCAST"));
							
							
						}			 
					});
			holder.bt_2.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
						}			 
					});
			holder.bt_3.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//读
							 new Tts(context,list.get(position).getEnglish());							
						}
					});
			return convertView;
	}
	
		public static class Holder{
				public TextView tv_english;
				public TextView tv_china;
				public TextView tv_month;
				public TextView tv_day;
				public TextView tv_year;
				public ImageView im_pic;
				public Button bt_1,bt_2,bt_3;
				public LinearLayout ll;
		}
	
}
