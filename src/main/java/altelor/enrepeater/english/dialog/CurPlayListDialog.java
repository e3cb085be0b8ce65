/*
 * Dialog that lists the names of all songs in the same group as the song CurPlayDAO records as
 * current. onCreate builds both DAOs before init runs. init looks up the current song id, loads
 * its Song and fills the list view from that song's group.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.Song;

public class CurPlayListDialog extends Dialog {
	Context context;
	CurPlayDAO curplaydao;
	SongDAO songdao;
	ListView lvcurplay;
	private CurPlayListDialogListener listener;
	
	public interface CurPlayListDialogListener {
		public void back(String value);
	}
	public CurPlayListDialog(Context context, int theme,CurPlayListDialogListener listener) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_curplaylist);

		curplaydao = new CurPlayDAO(context);
		songdao=new SongDAO(context);
		init();
	}
	protected void init()
	{
		lvcurplay = (ListView)findViewById(R.id.lvcurplay);
		int songid = curplaydao.getSongId();
		Song model = songdao.getModelById(songid);
		// When the current song id matches no row, no adapter is set and the list stays empty.
		if (model != null)
		{
			int groupid = model.getGroupId();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					context,
					R.layout.list_curplay,
					songdao.getArrayListMapByGroupId(groupid));
			lvcurplay.setAdapter(adapter);
		}
	}


}
