/*
 * Robolectric tests for the listening screens. ListenActivity lists groups with song counts,
 * GroupOptActivity renames or deletes the checked groups, SongListActivity shows a group's songs
 * and opens SelDirActivity to scan folders, and a row's option dialog plays or deletes a song.
 * Each test starts from TestSupport.resetLists and seeds songs or groups through SongDAO and
 * GroupDAO before building an activity. The static helpers find rows by the text of one view and
 * act on them as a user would; PlayerTest reuses them. Results are read back from toasts and row
 * texts.
 */
package altelor.enrepeater.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.Group;
import altelor.enrepeater.english.model.Song;

/** Listening groups, a group's song list, the folder picker and the row menu. */
@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("/tmp"));

	private SongDAO songs;

	@Before
	public void setUp() {
		TestSupport.resetLists();
		songs = new SongDAO(RuntimeEnvironment.getApplication());
	}

	/** Each row's texts of the given views, "a b,c d,". */
	static String rows(ListView lv, int... ids) {
		StringBuilder s = new StringBuilder();
		// A missing adapter gives an empty string.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			for (int id : ids) {
				// The last id ends a row with a comma and earlier ids are followed by a space. For
				// tvTitle and tvCount over rows (默认列表, 1) and (我的口语, 0) this gives "默认列表 1,我的口语
				// 0,".
				s.append(((TextView) v.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "," : " ");
			}
		}
		return s.toString();
	}

	static int pos(ListView lv, int id, String text) {
		// Returns the first row whose view shows exactly this text, or fails the test naming the
		// text.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (text.equals(((TextView) v.findViewById(id)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static View row(ListView lv, int id, String text) {
		return lv.getAdapter().getView(pos(lv, id, text), null, lv);
	}

	static void tap(ListView lv, int id, String text) {
		int i = pos(lv, id, text);
		// The position is also passed as the row id.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	static void check(ListView lv, int id, String text) {
		// Each click toggles the row's checkbox, so checking the same row twice unchecks it.
		row(lv, id, text).findViewById(R.id.chbitem).performClick();
	}

	static <T extends Activity> ActivityController<T> next(Class<T> c) {
		// Takes the oldest recorded activity intent and fails if it targets another class.
		// Building from that intent carries its extras into the new activity.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void addGroup(ListenActivity a, String name) {
		click(a, R.id.ibtnadd1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work that the positive button posted to the main looper, so the toast and list
		// update are visible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void song(int group, String name) {
		// These tests only look at song names and counts, not file contents.
		Song s = new Song(0, group, name, "/tmp/none/" + name + ".mp3");
		songs.Add(s);
	}

	private void group(String name) {
		Group g = new Group();
		g.setGroupName(name);
		new GroupDAO(RuntimeEnvironment.getApplication()).Add(g);
	}

	@Test
	public void listsGroupsWithCountsAndAddsOne() {
		song(1, "a");
		ListenActivity a = Robolectric.buildActivity(ListenActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.listView_word);
		// After reset the two built-in groups exist: 默认列表 (group 1) holds song a, and 我的口语 is
		// empty. A new group is appended at the end.
		assertEquals("默认列表 1,我的口语 0,", rows(lv, R.id.tvTitle, R.id.tvCount));
		addGroup(a, "BBC");
		assertEquals("BBC添加成功！", toast());
		assertEquals("默认列表 1,我的口语 0,BBC 0,", rows(lv, R.id.tvTitle, R.id.tvCount));
	}

	@Test
	public void addRefusesEmptyAndExistingNames() {
		ListenActivity a = Robolectric.buildActivity(ListenActivity.class).setup().get();
		// Neither an empty name nor a name that already exists adds a row.
		addGroup(a, "");
		assertEquals("分组名称不能为空", toast());
		addGroup(a, "我的口语");
		assertEquals("分组名称已经存在", toast());
		assertEquals("默认列表,我的口语,", rows(a.findViewById(R.id.listView_word), R.id.tvTitle));
	}

	@Test
	public void editRenamesOneOwnGroupOnly() {
		group("BBC");
		ActivityController<ListenActivity> lc = Robolectric.buildActivity(ListenActivity.class).setup();
		click(lc.get(), R.id.ibtnedit1);
		GroupOptActivity g = next(GroupOptActivity.class).get();
		ListView lv = g.findViewById(R.id.listView_word);
		// 我的口语 alone is refused as a system group, and with BBC added two are checked and editing
		// is refused. Clicking 我的口语 again unchecks it, leaving only BBC, whose name fills the
		// dialog.
		check(lv, R.id.tvgroupname, "我的口语");
		click(g, R.id.ibtngroupoptname);
		assertEquals("系统分组不能编辑", toast());
		check(lv, R.id.tvgroupname, "BBC");
		click(g, R.id.ibtngroupoptname);
		assertEquals("编辑只能选择一个分组", toast());
		check(lv, R.id.tvgroupname, "我的口语");
		click(g, R.id.ibtngroupoptname);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText et = (EditText) shadowOf(d).getView();
		assertEquals("BBC", et.getText().toString());
		et.setText("VOA");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分组名称更新成功!", toast());
		// Stopping and restarting makes ListenActivity reload its groups, showing the rename.
		lc.stop().restart();
		assertEquals("默认列表,我的口语,VOA,", rows(lc.get().findViewById(R.id.listView_word), R.id.tvTitle));
	}

	@Test
	public void deleteRemovesCheckedGroupsAndSongsButSystemOnes() {
		group("BBC");
		group("VOA");
		song(1, "a");
		song(3, "b");
		song(4, "c");
		ListenActivity a = Robolectric.buildActivity(ListenActivity.class).setup().get();
		click(a, R.id.ibtndelete1);
		GroupOptActivity g = next(GroupOptActivity.class).get();
		ListView lv = g.findViewById(R.id.listView_word);
		// Group 默认列表 is skipped with a toast while BBC and its song in group 3 are deleted. The
		// counts show BBC as group 3 and VOA as group 4.
		check(lv, R.id.tvgroupname, "默认列表");
		check(lv, R.id.tvgroupname, "BBC");
		click(g, R.id.ibtngroupoptname);
		// While the confirm dialog is open, the list is still unchanged.
		assertEquals("默认列表 1,我的口语 0,BBC 1,VOA 1,", rows(lv, R.id.tvgroupname, R.id.tvsongcount));
		ShadowDialog.getLatestDialog().findViewById(R.id.ibtnok).performClick();
		assertTrue(ShadowToast.showedToast("系统分组不能选择删除"));
		assertEquals("删除成功", toast());
		assertEquals("默认列表 1,我的口语 0,VOA 1,", rows(lv, R.id.tvgroupname, R.id.tvsongcount));
		assertEquals(0, songs.getCountSongByGroupId(3));
	}

	@Test
	public void songListAddsMediaFilesFromPickedFolders() throws Exception {
		// Layout: tmp/d/a.mp3, tmp/d/notes.txt, tmp/d/sub/b.WAV, tmp/c.ogg and tmp/e.mp3. Checking
		// d and c.ogg adds three songs: d is scanned into sub, b.WAV counts despite the upper-case
		// extension, the txt is skipped, and unchecked e.mp3 is left out.
		File d = tmp.newFolder("d", "sub");
		new File(d.getParentFile(), "a.mp3").createNewFile();
		new File(d.getParentFile(), "notes.txt").createNewFile();
		new File(d, "b.WAV").createNewFile();
		tmp.newFile("c.ogg");
		tmp.newFile("e.mp3");
		ListenActivity a = Robolectric.buildActivity(ListenActivity.class).setup().get();
		tap(a.findViewById(R.id.listView_word), R.id.tvTitle, "默认列表");
		ActivityController<SongListActivity> sc = next(SongListActivity.class);
		SongListActivity s = sc.get();
		assertEquals(View.VISIBLE, s.findViewById(R.id.tvhavenosong).getVisibility());
		click(s, R.id.ibtnaddsong);
		SelDirActivity sel = next(SelDirActivity.class).get();
		TextView path = sel.findViewById(R.id.tvcurpath);
		ListView lv = sel.findViewById(R.id.listView_word);
		// The picker opens at /mnt/sdcard. At most five back presses bring it up to "/".
		assertEquals("/mnt/sdcard", path.getText().toString());
		for (int i = 0; i < 5 && !path.getText().toString().equals("/"); i++) {
			click(sel, R.id.ibtndirback);
		}
		tap(lv, R.id.tvfoldername, "tmp");
		tap(lv, R.id.tvfoldername, tmp.getRoot().getName());
		check(lv, R.id.tvfoldername, "d");
		check(lv, R.id.tvfoldername, "c.ogg");
		click(sel, R.id.ibtnokback);
		assertEquals("添加了3条记录", toast());
		assertTrue(sel.isFinishing());
		sc.stop().restart();
		assertEquals(View.GONE, s.findViewById(R.id.tvhavenosong).getVisibility());
		// Row order is not asserted, so the names are sorted before comparing.
		String[] names = rows(s.findViewById(R.id.listView_word), R.id.tvsongname).split(",");
		Arrays.sort(names);
		assertEquals("[a, b, c]", Arrays.toString(names));
	}

	@Test
	public void pickerRefusesEmptyPickAndUpAtRoot() throws Exception {
		tmp.newFolder("empty");
		tmp.newFile("empty/notes.txt");
		SelDirActivity sel = Robolectric.buildActivity(SelDirActivity.class,
				new Intent().putExtra("com.enrepeater.groupid", "1")).setup().get();
		TextView path = sel.findViewById(R.id.tvcurpath);
		ListView lv = sel.findViewById(R.id.listView_word);
		for (int i = 0; i < 5 && !path.getText().toString().equals("/"); i++) {
			click(sel, R.id.ibtndirback);
		}
		// Once at "/", one more back press is refused.
		click(sel, R.id.ibtndirback);
		assertEquals("根目录不能返回", toast());
		tap(lv, R.id.tvfoldername, "tmp");
		assertEquals(new File("/tmp"), new File(path.getText().toString()));
		tap(lv, R.id.tvfoldername, tmp.getRoot().getName());
		// Confirming with nothing checked is refused. A checked folder holding only a txt file is
		// refused the same way, and the picker stays open.
		click(sel, R.id.ibtnokback);
		assertEquals("请选择扫描文件夹!", toast());
		check(lv, R.id.tvfoldername, "empty");
		click(sel, R.id.ibtnokback);
		assertEquals("请选择扫描文件夹!", toast());
		assertFalse(sel.isFinishing());
	}

	@Test
	public void rowMenuPlaysAndDeletesButNotTheCurrentSong() {
		song(1, "a");
		song(1, "b");
		SongListActivity s = Robolectric.buildActivity(SongListActivity.class,
				new Intent().putExtra("com.enrepeater.groupid", "1")).setup().get();
		ListView lv = s.findViewById(R.id.listView_word);
		// The row's option button opens a dialog. Play stores song 1 as current and starts the
		// service with optsort 7.
		row(lv, R.id.tvsongname, "a").findViewById(R.id.ibopt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnplay).performClick();
		assertEquals(1, new CurPlayDAO(s).getSongId());
		assertEquals("即将播放:a", toast());
		Intent i = shadowOf(s).getNextStartedService();
		assertEquals(7, i.getIntExtra("optsort", 0));
		// Deleting a while it is current is refused, but b is deleted, so only a remains.
		for (String n : new String[] { "a", "b" }) {
			row(lv, R.id.tvsongname, n).findViewById(R.id.ibopt).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
			Dialog ok = ShadowDialog.getLatestDialog();
			ok.findViewById(R.id.ibtnok).performClick();
		}
		assertTrue(ShadowToast.showedToast("当前正在播放不能删除!"));
		assertEquals("删除成功!", toast());
		assertEquals("a,", rows(lv, R.id.tvsongname));
	}
}
