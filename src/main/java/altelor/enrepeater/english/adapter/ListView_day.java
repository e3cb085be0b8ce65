/*
 * Adapter for the day list: each PerWord row shows English, Chinese, a date and a picture, with a
 * tappable body and three buttons. Tapping the body opens a semi-transparent dialog that repeats
 * the English and Chinese. The first button copies the word into tb_collection unless a row with
 * the same English text is already there, then animates the button. The third button plays a scale
 * animation and passes the English text to Tts. Rows are recycled through the Holder kept in each
 * view's tag, and listeners are rebound on every bind so they refer to the current position.
 */
package altelor.enrepeater.english.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.common.PerWord;
import altelor.enrepeater.english.common.Tts;
import altelor.enrepeater.english.dao.CollectionDAO;
import altelor.enrepeater.english.dao.DBOpenHelper;

/**
 * 一个列表项，此类处理fragment_day中的listview的事件
 */
public class ListView_day extends BaseAdapter {
	Context context;
	List<PerWord> list;

	PerWord perWord;
	private CollectionDAO collectiondao;
	private PerWord collectionmodel;

	LayoutInflater inflater;

	// 初始化内容
	public ListView_day(Context context, List<PerWord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId return the position itself, so any id passed to an item click
		// callback equals the row index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			/* 初始化行视图属性 */
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_day, null);
			holder = new Holder();

			/* 获取子元素 */
			holder.tv_china = (TextView) convertView
					.findViewById(R.id.item_tv_china);
			holder.tv_english = (TextView) convertView
					.findViewById(R.id.item_tv_english);
			holder.tv_month = (TextView) convertView
					.findViewById(R.id.item_tv_month);
			holder.tv_day = (TextView) convertView
					.findViewById(R.id.item_tv_day);
			holder.tv_year = (TextView) convertView
					.findViewById(R.id.item_tv_year);
			holder.im_pic = (ImageView) convertView
					.findViewById(R.id.item_im_pic);

			holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
			holder.bt_1 = (Button) convertView.findViewById(R.id.item_bt_1);
			holder.bt_2 = (Button) convertView.findViewById(R.id.item_bt_2);
			holder.bt_3 = (Button) convertView.findViewById(R.id.item_bt_3);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		/* 获取小元素内容 */
		perWord = list.get(position);
		holder.tv_china.setText(perWord.getChina());
		holder.tv_english.setText(perWord.getEnglish());
		holder.tv_month.setText(perWord.getMonth());
		holder.tv_day.setText(perWord.getDay());
		holder.tv_year.setText(perWord.getYear());
		Drawable drawable = new BitmapDrawable(perWord.getPic());
		holder.im_pic.setImageDrawable(drawable);

		/* 以下为listview中每一个item中三个button的监听事件 */
		// 为ll绑定监听事件，用dialog显示英汉
		holder.ll.setOnClickListener(new OnClickListener() {
			// A new Dialog is built on each tap and stored here, replacing the reference to any
			// earlier one.
			private Dialog dlg;

			@Override
			public void onClick(View v) {
				dlg = new Dialog(context);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.setContentView(R.layout.dialog_listview_day);

				TextView en = (TextView) dlg.findViewById(R.id.textView_en);
				TextView ch = (TextView) dlg.findViewById(R.id.textView_ch);

				en.setText(list.get(position).getEnglish());
				ch.setText(list.get(position).getChina());

				Window window = dlg.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				// The alpha applies to the whole dialog window: 0.65 means 65% opaque, so the
				// content behind shows through.
				wl.alpha = 0.65f;// 0.0-1.0
				wl.gravity = Gravity.CENTER;
				window.setAttributes(wl);
				dlg.show();
			}

		}); 
		// 为button 1绑定监听事件
		holder.bt_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//判断单词是否已经被收藏在FragmentCollection中,若不存在，则存入FragmentCollection数据库中
				
				boolean needInsert = true;//needInsert用于检查Databases中是否存在相同的记录，若有，则不执行插入操作
				
				/* 写入bitmap到盒子 */
				collectiondao = new CollectionDAO(context);
				collectionmodel = new PerWord();
				Bitmap bitmap = list.get(position).getPic();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect. The compression
				// happens before the duplicate check, so the bytes are produced even when nothing
				// is inserted.
				bitmap.compress(CompressFormat.PNG, 100, os);

				/* 查找本地数据库 */
				DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
				SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
				// Fetches every row and column of tb_collection and does the match in Java rather
				// than with a WHERE clause, so the cost grows with the size of the collection.
				Cursor cursor = db.query("tb_collection", null, null, null,
						null, null, null);

				/* 遍历结果集 遍历本地数据库看是否存在相同的记录，若有，则不执行插入操作*/
				if (cursor.moveToFirst()) {
					do {
						String english = cursor.getString(cursor
								.getColumnIndex("english"));
						// The comparison is exact and case-sensitive, so "Book" and "book" count
						// as different words.
						if (english.equals(list.get(position).getEnglish())) {
							needInsert = false;
						}
					} while (cursor.moveToNext());
				}
				
				if(needInsert){
					/* 写入收藏夹数据库 */
					ContentValues values = new ContentValues();
					values.put("year", list.get(position).getYear());
					values.put("month", list.get(position).getMonth());
					values.put("day", list.get(position).getDay());
					values.put("english", list.get(position).getEnglish());
					values.put("china", list.get(position).getChina());
					// The pic column stores the PNG bytes, while the date fields and text are
					// copied from the same list entry.
					values.put("pic", os.toByteArray());
					db.insert("tb_collection", null, values);
					values.clear();
				}
				// The cursor and the database are closed on both paths, after the insert decision.
				cursor.close();
				db.close();
				
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.day_animationset);
				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				// The animation runs on the pressed button whether or not a row was added, so a
				// duplicate gets the same feedback.
				v.startAnimation(animation);
			}
		});

		holder.bt_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		}); 

		// 为button 3绑定监听事件
		holder.bt_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 读
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.listen_scale);
				// Attaches the scale animation to the button; the Tts call that follows does not
				// wait for it to finish.
				v.setAnimation(animation);
				new Tts(context, list.get(position).getEnglish());
			}
		});
		return convertView;
	}

	/* 定义holder类 */
	public static class Holder {
		public TextView tv_english;
		public TextView tv_china;
		public TextView tv_month;
		public TextView tv_day;
		public TextView tv_year;
		public ImageView im_pic;
		public Button bt_1, bt_2, bt_3;
		public LinearLayout ll;
	}
}
