/*
 * Manages tb_group rows as Group objects and builds list-row maps that pair each group with its
 * song count from SongDAO. Every method opens the helper's database itself, so calls need no
 * particular order.
 */
package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.model.Group;

/**
 * tb_group 的读写；_id 1 默认列表、2 我的口语为系统分组。
 */
public class GroupDAO {
	private SQLiteDatabase db;
	private DBOpenHelper helper;
	private SongDAO songdao;

	public GroupDAO(Context context) {
		helper = new DBOpenHelper(context);
		// The SongDAO is created once here and used only for the counts in getHashMapGroup.
		songdao = new SongDAO(context);
	}

	public List<Group> getGroup() {
		List<Group> list = new ArrayList<Group>();
		db = helper.getWritableDatabase();
		// Ordering by _id keeps the system groups 1 and 2 at the top.
		Cursor cursor = db.rawQuery("select _id,groupname from tb_group order by _id", null);
		while (cursor.moveToNext()) {
			list.add(new Group(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	/**
	 * 分组列表的行数据：title 分组名，count 歌曲数，img 图标，groupid 分组 id。
	 */
	public ArrayList<HashMap<String, Object>> getHashMapGroup() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (Group group : getGroup()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", group.getGroupName());
			// One count query runs per group, so N groups cost N + 1 queries.
			map.put("count", songdao.getCountSongByGroupId(group.getId()));
			map.put("img", R.drawable.folder);
			map.put("groupid", group.getId());
			list.add(map);
		}
		return list;
	}

	/**
	 * SQLite's default text comparison is case-sensitive, so "Work" and "work" count as different
	 * names.
	 */
	public boolean isExistGroupByGyGroupName(String groupname) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select _id from tb_group where groupname=?",
				new String[] { groupname });
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}

	public void Add(Group model) {
		db = helper.getWritableDatabase();
		// Add does not look for an existing name; isExistGroupByGyGroupName is the separate check
		// for that.
		db.execSQL("insert into tb_group (groupname) values (?)",
				new Object[] { model.getGroupName() });
	}

	public void Update(Group model) {
		db = helper.getWritableDatabase();
		db.execSQL("update tb_group set groupname=? where _id=?",
				new Object[] { model.getGroupName(), model.getId() });
	}

	/**
	 * Each element is bound as an id and deleted in its own statement with no transaction; ids
	 * without a row are ignored, and songs of the deleted groups are not touched here.
	 */
	public void Delete(ArrayList listid) {
		db = helper.getWritableDatabase();
		for (Object id : listid) {
			db.execSQL("delete from tb_group where _id=?", new Object[] { id });
		}
	}

	/**
	 * Returns null when no group has this id.
	 */
	public Group getModel(int _id) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select _id,groupname from tb_group where _id=?",
				new String[] { String.valueOf(_id) });
		Group group = cursor.moveToFirst() ? new Group(cursor.getInt(0), cursor.getString(1)) : null;
		cursor.close();
		return group;
	}

	/**
	 * 我的口语分组的 id，不存在时为 0。
	 */
	public int getSpeakGroupId() {
		db = helper.getWritableDatabase();
		// The lookup is by name, not by _id 2, so once that group is renamed through Update this
		// returns 0.
		Cursor cursor = db.rawQuery("select _id from tb_group where groupname=?",
				new String[] { "我的口语" });
		int groupid = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return groupid;
	}
}
