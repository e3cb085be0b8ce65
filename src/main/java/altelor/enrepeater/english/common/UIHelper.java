/*
 * Static UI helpers: a short toast, a check of the current-play record against SongDAO and the
 * file system, a refresh of the player bar from EnApp state, and the screen size.
 */
package altelor.enrepeater.english.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.Song;

public class UIHelper {

	public static void popupToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 当前播放表记录的歌曲存在，且它的文件存在。
	 */
	public static boolean isValidFile(Context context) {
		// getSongId gives 0 when tb_curplay has no row; the result is true only when a Song comes
		// back and its path exists on disk.
		int songid = new CurPlayDAO(context).getSongId();
		Song song = new SongDAO(context).getModelById(songid);
		return song != null && new File(song.getSongPath()).exists();
	}

	/**
	 * 按 EnApp 中的状态刷新播放栏：歌名（songtopic 可为 null）、"mm:ss/mm:ss"、A-B 和播放暂停按钮图片。
	 */
	public static void updatePlayBtnState(EnApp enapp, TextView songtopic,
			TextView timetopic, ImageButton ibtnab, ImageButton ibtnsuspend) {
		String[] songinfo = enapp.getSongInfo();
		if (songtopic != null) {
			songtopic.setText(songinfo[1]);
		}
		// songinfo[4] is shown before the slash and songinfo[3] after, both millisecond strings;
		// "65000" and "200000" give "01:05/03:20", and a non-numeric value makes parseInt throw.
		timetopic.setText(DateTime.getTimeBySecond(Integer.parseInt(songinfo[4]) / 1000)
				+ "/" + DateTime.getTimeBySecond(Integer.parseInt(songinfo[3]) / 1000));
		// Flags 2 and 3 pick their own images; every other value shows ab1.
		switch (enapp.getAbFlag()) {
		case 2:
			ibtnab.setBackgroundResource(R.drawable.ab2);
			break;
		case 3:
			ibtnab.setBackgroundResource(R.drawable.ab3);
			break;
		default:
			ibtnab.setBackgroundResource(R.drawable.ab1);
			break;
		}
		// 正在播放时显示暂停按钮，否则显示播放按钮
		if (enapp.getIsPlaying() == 2) {
			ibtnsuspend.setBackgroundResource(R.drawable.icon_zanting);
		} else {
			ibtnsuspend.setBackgroundResource(R.drawable.icon_bofang);
		}
	}

	/**
	 * 屏幕宽高（像素），{宽, 高}。
	 */
	public static int[] getScreenWidthHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The values follow the current orientation, so width and height swap when the screen
		// rotates.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
