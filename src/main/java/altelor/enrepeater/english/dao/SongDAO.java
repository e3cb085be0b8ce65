/*
 * Reads and writes song rows in the tb_song table, where each song has an _id, a groupid, a name
 * and a file path. Every method first reopens the database through the helper into the shared db
 * field, so after construction the methods can be called in any order. Lookups work by song id or
 * by group. Next and previous stay inside the song's group, ordered by _id, and wrap around at
 * either end. Each query closes its cursor before returning, except getCursorByGroupId, which
 * hands the cursor back open.
 */
package altelor.enrepeater.english.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.model.Song;

public class SongDAO {
	/**
	 * Every method sets this again from helper.getWritableDatabase() before using it, and nothing
	 * here ever closes it.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper helper;
    public SongDAO(Context context)
    {
    	helper=new DBOpenHelper(context);        
    }
	/**
	 * _id is not in the column list, so any id already set on the model is not written.
	 */
	public void Add(Song model) {
		db = helper.getWritableDatabase();
		db.execSQL("insert into tb_song (groupid,songname,songpath) values (?,?,?)", new Object[]{model.getGroupId() , model.getSongName() , model.getSongPath()});
	}

	public void Update(Song model) {

	}

	public void Delete(int id) {
		db = helper.getWritableDatabase();
		db . execSQL ("delete from tb_song where _id=?",new Object[] { id });
	}
	/**
	 * Deletes every song whose groupid is in the list; it does not delete rows by song id. The ids
	 * are joined with commas into the SQL text, so [3, 7] gives "where groupid in (3,7)". The list
	 * must hold at least one element, because the last element is read with get(size-1).
	 */
	public void Delete(ArrayList listid)
	{
		String strid="";
		for (int i=0; i<listid.size()-1; i++)
		{
			strid+=String.valueOf(listid.get(i))+",";
		}
		strid+=String.valueOf(listid.get(listid.size()-1));
		String strsql="delete from tb_song where groupid in (" + strid + ")";
		db = helper.getWritableDatabase();
		db.execSQL(strsql);
	}
	/**
	 * Builds a full Song from each row of the group, and an unknown group yields an empty list.
	 */
	public List<Song> getListByGroupId(int groupid) {
		List<Song> list = new ArrayList<Song>();
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=?";
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(groupid) });
		while (cursor.moveToNext()) {
			list.add(new Song(cursor.getInt(cursor.getColumnIndex("_id")),cursor.getInt(cursor.getColumnIndex("groupid")),cursor.getString(cursor.getColumnIndex("songname")), cursor.getString(cursor.getColumnIndex("songpath"))));
		}
		cursor.close();
		return list;
	}
	/**
	 * Each map holds only the keys songid and songname, with one map per row of the group.
	 */
	public List<Map<String, Object>> getListMapByGroupId(int groupid) {
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=?";
		List<Map<String, Object>> returnlist = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(groupid) });
		while (cursor.moveToNext()) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("songid", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("songname",cursor.getString(cursor.getColumnIndex("songname")));
			returnlist.add(map);
		}
		cursor.close();
		return returnlist;
	}
	/**
	 * Returns the group's song names as plain strings, in the order the query yields them.
	 */
	public ArrayList getArrayListMapByGroupId(int groupid) {
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=?";
		ArrayList list = new ArrayList();
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(groupid) });
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("songname")));
		}
		cursor.close();
		return list;
	}
	/**
	 * The cursor is returned open, so the caller owns it and must close it.
	 */
	public Cursor getCursorByGroupId(int groupid)
	{
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=?";
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(groupid) });
		return cursor;
	}
	public long getCountSongByGroupId(int groupid)
	{
		db = helper.getWritableDatabase();
		String sql = "select count(_id) from tb_song where groupid=?";
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(groupid) });
		// count() always yields one row, so the 0 fallback only covers a cursor that has no row at
		// all.
		long count = cursor.moveToNext() ? cursor.getLong(0):0;
		cursor.close();
		return count;
	}
	/**
	 * Returns null, not an empty Song, when no row has that _id.
	 */
	public Song getModelById(int _id)
	{
		Song songmodel=new Song();
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where _id=?";
		Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(_id) });
		if (cursor.moveToNext())
		{
			songmodel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			songmodel.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
			songmodel.setSongName(cursor.getString(cursor.getColumnIndex("songname")));
			songmodel.setSongPath(cursor.getString(cursor.getColumnIndex("songpath")));
		}
		else
		{
			songmodel=null;
		}
		cursor.close();
		return songmodel;
	}
	/**
	 * The subquery finds the given song's group, and the first row with a larger _id in ascending
	 * order is the next song. Example: in a group with ids 4, 6 and 9, the song after 6 is 9.
	 */
	public Song getNextModel(int _id)
	{
		Song songmodel=new Song();
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=(select groupid from tb_song where _id=?) and _id>?  order by _id ";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(_id), String.valueOf(_id)});
		if (cursor.moveToFirst())
		{
			songmodel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			songmodel.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
			songmodel.setSongName(cursor.getString(cursor.getColumnIndex("songname")));
			songmodel.setSongPath(cursor.getString(cursor.getColumnIndex("songpath")));
		}
		else
		{
			// When the group has no larger _id, the lookup wraps to the group's first song, so the
			// song after 9 is 4. If _id itself does not exist, the subquery gives NULL, nothing
			// matches, and null is returned.
			sql=" select * from tb_song where groupid=(select groupid from tb_song where _id=?)  order by _id ";
			cursor.close();
			cursor = db.rawQuery(sql,new String[] { String.valueOf(_id) });
			if (cursor.moveToFirst()) {
				songmodel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				songmodel.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
				songmodel.setSongName(cursor.getString(cursor.getColumnIndex("songname")));
				songmodel.setSongPath(cursor.getString(cursor.getColumnIndex("songpath")));
			}
			else
			{
				songmodel=null;
			}
		}
		cursor.close();
		return songmodel;
	}
	public Song getPreviousModel(int _id)
	{
		Song songmodel=new Song();
		db = helper.getWritableDatabase();
		String sql = "select * from tb_song where groupid=(select groupid from tb_song where _id=?) and _id<?  order by _id ";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(_id), String.valueOf(_id)});
		// The order is ascending, as in getNextModel, so moveToLast picks the largest _id below
		// the given one. In the group 4, 6, 9 the song before 6 is 4.
		if (cursor.moveToLast())
		{
			songmodel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			songmodel.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
			songmodel.setSongName(cursor.getString(cursor.getColumnIndex("songname")));
			songmodel.setSongPath(cursor.getString(cursor.getColumnIndex("songpath")));
		}
		else
		{
			// When nothing lies below, the lookup wraps to the group's last song, so the song
			// before 4 is 9.
			sql=" select * from tb_song where groupid=(select groupid from tb_song where _id=?)  order by _id ";
			cursor.close();
			cursor = db.rawQuery(sql,new String[] { String.valueOf(_id) });
			if (cursor.moveToLast()) {
				songmodel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				songmodel.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
				songmodel.setSongName(cursor.getString(cursor.getColumnIndex("songname")));
				songmodel.setSongPath(cursor.getString(cursor.getColumnIndex("songpath")));
			}
			else
			{
				songmodel=null;
			}
		}
		cursor.close();
		return songmodel;
	}
	/**
	 * Returns an empty string when the song does not exist, so callers never receive null here.
	 */
	public String getSongNameById(int _id)
	{
		String songname="";
		Song model=getModelById(_id);
		if (model!=null)
		{
			songname=model.getSongName();
		}
		return songname;
	}
	public String getSongPathById(int _id)
	{
		String songpath="";
		Song model=getModelById(_id);
		if (model!=null)
		{
			songpath=model.getSongPath();
		}
		return songpath;
	}
}
