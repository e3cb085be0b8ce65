/*
 * Describes one song by its id, the id of its group, a display name and a path string, each read
 * and written through plain accessors.
 */
package altelor.enrepeater.english.model;

public class Song {

	private int id;

	/**
	 * Stored as a bare int; no Group object is linked here and no check is made that the id
	 * exists.
	 */
	private int groupid;

	private String songname;

	private String songpath;

	public Song() {

	}

	public Song(int id, int groupid, String songname, String songpath) {
		this.id = id;
		this.groupid = groupid;
		this.songname = songname;
		this.songpath = songpath;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setGroupId(int groupid) {
		this.groupid = groupid;
	}

	public int getGroupId() {
		return this.groupid;
	}

	public void setSongName(String songname) {
		this.songname = songname;
	}

	public String getSongName() {
		return this.songname;
	}

	public void setSongPath(String songpath) {
		this.songpath = songpath;
	}

	public String getSongPath() {
		return this.songpath;
	}

}
