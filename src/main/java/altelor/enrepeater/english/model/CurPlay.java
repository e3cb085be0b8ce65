/*
 * Pairs a record id with the id of a song; the id can be set but has no getter.
 */
package altelor.enrepeater.english.model;

public class CurPlay {

	private int id;

	private int songid;

	public CurPlay() {

	}

	public CurPlay(int id, int songid) {
		this.id = id;
		this.songid = songid;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public int getSongId() {
		return this.songid;
	}

	public void setSongId(int songid) {
		this.songid = songid;
	}

}
