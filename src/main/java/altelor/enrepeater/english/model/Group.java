/*
 * Holds a group's name and an integer id; with no id setter, the id comes from the two-argument
 * constructor or stays 0.
 */
package altelor.enrepeater.english.model;

public class Group {

	private int _id;

	private String groupname;

	public Group() {
	}

	public Group(int id, String groupname) {
		this._id = id;
		this.groupname = groupname;
	}

	public int getId() {
		return _id;
	}

	// getting GroupName
	public String getGroupName() {
		return this.groupname;
	}

	// setting groupname
	public void setGroupName(String groupname) {
		this.groupname = groupname;
	}

}
