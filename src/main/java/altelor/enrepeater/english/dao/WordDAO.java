package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import altelor.enrepeater.english.common.MyWord;
import altelor.enrepeater.english.model.Config;

public class WordDAO {

    private Context context;
	private SQLiteDatabase db;

	private DBOpenHelper helper;

	public WordDAO(Context context) {
        this.context=context;
		helper = new DBOpenHelper(context);
	}
	/**
	 * Fills the shared Config.list_myword with all tb_word rows, newest _id first. The list is
	 * cleared first, so a reload (onRestart, the lock screen quiz) never repeats a word.
	 */
	public List<MyWord> getListAll()
	{
		Config.list_myword.clear();
		db = helper.getWritableDatabase();
		Cursor cursor=db.query("tb_word",null,null,null,null,null,"_id desc");
		if (cursor.moveToFirst()) {
			do {
				String english=cursor.getString(cursor.getColumnIndex("english"));
				String chinese=cursor.getString(cursor.getColumnIndex("chinese"));
				Config.list_myword.add(new MyWord(english,chinese));
			} while (cursor.moveToNext());
		}
        cursor.close();
		return Config.list_myword;
	}

}
