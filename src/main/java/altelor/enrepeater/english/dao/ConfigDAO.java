/*
 * Routes every public setting accessor through the private getValue and setValue pair, which query
 * and update tb_config by configname, so each accessor is a one-line wrapper around the same two
 * statements.
 */
package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * tb_config 的读写，每项设置按 configname 存一行，值均为字符串。
 */
public class ConfigDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;

	public ConfigDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * Returns "" when the name has no row.
	 */
	private String getValue(String configname) {
		// The database is opened on each call, and the name is bound as a parameter, so it needs
		// no quoting.
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select configvalue from tb_config where configname=?",
				new String[] { configname });
		// A missing row reads as "" rather than null, so callers can call equals on the result
		// without a null check.
		String value = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return value;
	}

	private void setValue(String configname, String configvalue) {
		db = helper.getWritableDatabase();
		// This only updates an existing row: with no row for configname nothing is written or
		// inserted, and a later get still returns "".
		db.execSQL("update tb_config set configvalue=? where configname=?",
				new Object[] { configvalue, configname });
	}

	public String getLineControl() {
		return getValue("linecontrol");
	}

	public void setLineControl(String value) {
		setValue("linecontrol", value);
	}

	public String getLockDesk() {
		return getValue("lockdesk");
	}

	public void setLockDesk(String value) {
		setValue("lockdesk", value);
	}

	public String getQuickStep() {
		return getValue("quickstep");
	}

	public void setQuickStep(String value) {
		setValue("quickstep", value);
	}

	public String getQuickBack() {
		return getValue("quickback");
	}

	public void setQuickBack(String value) {
		setValue("quickback", value);
	}

	public String getPlayModel() {
		return getValue("playmodel");
	}

	public void setPlayModel(String value) {
		setValue("playmodel", value);
	}

	public String getSpeakSavePath() {
		return getValue("speaksavepath");
	}

	public void setSpeakSavePath(String value) {
		setValue("speaksavepath", value);
	}
}
