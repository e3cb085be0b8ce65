/*
 * Reads every row of tb_collection into PerWord objects, decoding the stored image bytes into a
 * Bitmap for each row.
 */
package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import altelor.enrepeater.english.common.PerWord;

/**
 * 收藏夹 tb_collection 的读取。
 */
public class CollectionDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public CollectionDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * 全部收藏，最新收藏在前，图片由 pic 列解码。
	 */
	public List<PerWord> getListAll() {
		List<PerWord> list = new ArrayList<PerWord>();
		// A database handle is opened on each call and kept in db; the cursor is closed before
		// returning.
		db = helper.getWritableDatabase();
		Cursor cursor = db.query("tb_collection", null, null, null, null, null, "_id desc");
		while (cursor.moveToNext()) {
			// BitmapFactory returns null for bytes it cannot decode, so such a row gets a null
			// picture instead of failing.
			byte[] pic = cursor.getBlob(cursor.getColumnIndex("pic"));
			// Arguments must follow PerWord's constructor order: year, month, day, pic, china,
			// english, id.
			list.add(new PerWord(cursor.getString(cursor.getColumnIndex("year")),
					cursor.getString(cursor.getColumnIndex("month")),
					cursor.getString(cursor.getColumnIndex("day")),
					BitmapFactory.decodeByteArray(pic, 0, pic.length),
					cursor.getString(cursor.getColumnIndex("china")),
					cursor.getString(cursor.getColumnIndex("english")),
					cursor.getInt(cursor.getColumnIndex("_id"))));
		}
		cursor.close();
		return list;
	}
}
