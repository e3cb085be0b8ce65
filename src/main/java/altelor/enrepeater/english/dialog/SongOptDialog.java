/*
 * Shows dialog_songopt and reports which of its two buttons was pressed to the listener given in
 * the constructor.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import altelor.enrepeater.english.R;

/**
 * 歌曲行的操作菜单：播放返回 "0"，删除返回 "1"，随后关闭。
 */
public class SongOptDialog extends Dialog {
	private SongOptListener listener;

	public interface SongOptListener {
		public void back(String value);
	}

	public SongOptDialog(Context context, int theme, SongOptListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_songopt);
		findViewById(R.id.btnplay).setOnClickListener(OptClick("0"));
		findViewById(R.id.btndelete).setOnClickListener(OptClick("1"));
	}

	/**
	 * Builds one listener per code, so both buttons share the same dismiss-then-report path.
	 */
	private View.OnClickListener OptClick(final String opt) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means the listener can open another dialog or
				// change the list without this one still showing; the listener must not be null.
				dismiss();
				listener.back(opt);
			}
		};
	}
}
