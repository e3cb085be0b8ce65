/*
 * Reads and writes the song id in the single tb_curplay row through DBOpenHelper.
 */
package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import altelor.enrepeater.english.model.CurPlay;

/**
 * tb_curplay 只有一行（_id 1），记录当前播放歌曲的 id，0 表示没有。
 */
public class CurPlayDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public CurPlayDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	public int getSongId() {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select songid from tb_curplay where _id=1", null);
		// A missing row reads as 0, the same value as no current song.
		int songid = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return songid;
	}

	public void Update(CurPlay model) {
		db = helper.getWritableDatabase();
		// Only row 1 is updated; if it is absent nothing is written.
		db.execSQL("update tb_curplay set songid=? where _id=1",
				new Object[] { model.getSongId() });
	}
}
