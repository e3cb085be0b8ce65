/*
 * Exercises LWActivity's speaking screen: pronunciation evaluation of typed text, parsing of the
 * result XML, and voice recording into the speak group, with saved recordings read back from
 * SongDAO. setUp points the speak save path at a temporary folder before any activity opens, so
 * recordings and their paths land there. Tests drive the UI with clicks, idle the main looper to
 * deliver results posted from other threads, and read private recorder state by reflection where
 * no view shows it. The last test seeds two recordings and checks that playing one starts
 * MediaService, and that an active playback blocks both recording and deleting that row.
 */
package altelor.enrepeater.english;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.fragment.Fragment3;
import altelor.enrepeater.english.ise.result.FinalResult;
import altelor.enrepeater.english.ise.result.XmlResultParser;
import altelor.enrepeater.english.model.Song;

/** Speaking practice (LWActivity with Fragment2 evaluation and Fragment3 recording). */
@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {

	/**
	 * Its root becomes the speak save path in setUp, so each test's recordings start from an empty
	 * folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private LWActivity activity;

	@Before
	public void setUp() {
		TestSupport.resetLists();
		app = RuntimeEnvironment.getApplication();
		new ConfigDAO(app).setSpeakSavePath(tmp.getRoot().getPath());
	}

	private void open() {
		activity = Robolectric.buildActivity(LWActivity.class).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Counts saved recordings from the database, independent of what the list view shows.
	 */
	private List<Song> speakSongs() {
		return new SongDAO(app).getListByGroupId(new GroupDAO(app).getSpeakGroupId());
	}

	@Test
	public void evaluatesTypedSentenceAndParsesIt() {
		open();
		((EditText) view(R.id.ise_eva_text)).setText("Good morning. See you!");
		view(R.id.ise_start).performClick();
		// Evaluation in progress disables the start button until a result arrives.
		assertFalse(view(R.id.ise_start).isEnabled());
		view(R.id.ise_stop).performClick();
		// The result is posted to the main looper, so it is still empty right after stop and
		// appears only after idle().
		assertEquals("", text(R.id.ise_result_text));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(R.id.ise_result_text).contains("<xml_result>"));
		assertTrue(view(R.id.ise_start).isEnabled());

		// Parsing rewrites the XML as sentence lines, each word below its sentence indented by
		// four spaces.
		view(R.id.ise_parse).performClick();
		String shown = text(R.id.ise_result_text);
		assertTrue(shown, shown.contains("句子：Good morning，") && shown.contains("句子：See you，"));
		for (String w : new String[] { "Good", "morning", "See", "you" }) {
			assertTrue(w, shown.contains("    " + w + "："));
		}

		// Cancel clears the result text, and parsing with nothing to parse leaves it empty.
		view(R.id.ise_cancel).performClick();
		assertEquals("", text(R.id.ise_result_text));
		// 取消后没有结果，解析什么也不做
		view(R.id.ise_parse).performClick();
		assertEquals("", text(R.id.ise_result_text));
	}

	@Test
	public void parserReadsPlainLevelAndRejectsNonResults() {
		XmlResultParser parser = new XmlResultParser();
		// A FinalResult root is read as the plain level: ret 0 and total_score 5.0, which toString
		// renders as shown.
		FinalResult r = (FinalResult) parser.parse(
				"<FinalResult><ret value=\"0\"/><total_score value=\"5.0\"/></FinalResult>");
		assertEquals(0, r.ret);
		assertEquals(5.0f, r.total_score, 0);
		assertEquals("返回值：0，总分：5.0", r.toString());
		// Text that is not XML, and XML with any other root element, both give null.
		assertNull(parser.parse("not a result"));
		assertNull(parser.parse("<other><ret value=\"0\"/></other>"));
	}

	@Test
	public void recordsIntoSpeakGroupWithSecondsCounter() throws Exception {
		open();
		// Before any recording the empty-list message is shown.
		assertEquals(View.VISIBLE, view(R.id.tvhavenosong).getVisibility());
		view(R.id.ibtnspeak).performClick();
		assertEquals("正在录音中", ShadowToast.getTextOfLatestToast());
		// The seconds counter ticks in real time off the main thread, so the test waits until it
		// reads 00:02; the second click stops and resets it to 00:00.
		TestSupport.await(() -> text(R.id.tvtime).equals("00:02"));
		view(R.id.ibtnspeak).performClick();
		assertEquals("00:00", text(R.id.tvtime));

		List<Song> songs = speakSongs();
		assertEquals(1, songs.size());
		Song s = songs.get(0);
		// A recording is saved as save path + "/" + song name + ".amr".
		assertEquals(tmp.getRoot().getPath() + "/" + s.getSongName() + ".amr", s.getSongPath());
		ListView list = (ListView) view(R.id.lvmyspeak);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(R.id.tvhavenosong).getVisibility());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void leavingWhileRecordingReleasesRecorderAndStopsTicks() throws Exception {
		// The controller is kept so the lifecycle can be run down after recording starts.
		ActivityController<LWActivity> c = Robolectric.buildActivity(LWActivity.class).setup();
		activity = c.get();
		view(R.id.ibtnspeak).performClick();
		Fragment3 f = (Fragment3) activity.getSupportFragmentManager().findFragmentById(R.id.lw_bottom);
		// The recorder and tick thread are private, so reflection is the only way to check their
		// state.
		MediaRecorder rec = (MediaRecorder) TestSupport.field(f, "mediarec");
		Thread ticks = (Thread) TestSupport.field(f, "thread");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(rec).getState());
		// Pausing, stopping and destroying the activity mid-recording must release the recorder
		// and end the tick thread within 3 s.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(rec).getState());
		ticks.join(3000);
		assertFalse(ticks.isAlive());
	}

	/**
	 * Builds a row, taps its option button, then taps a button in the option dialog; the returned
	 * dialog is whatever that tap showed, such as the delete confirmation.
	 */
	private Dialog option(ListView list, int row, int button) {
		View r = list.getAdapter().getView(row, null, list);
		r.findViewById(R.id.ibopt).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rowPlaysOrDeletesAndPlayingBlocksRecording() {
		// Both recordings are added to the speak group before the activity opens, so the list
		// loads them.
		SongDAO songdao = new SongDAO(app);
		int group = new GroupDAO(app).getSpeakGroupId();
		for (String n : new String[] { "one", "two" }) {
			Song s = new Song();
			s.setGroupId(group);
			s.setSongName(n);
			s.setSongPath(tmp.getRoot().getPath() + "/" + n + ".amr");
			songdao.Add(s);
		}
		open();
		ListView list = (ListView) view(R.id.lvmyspeak);
		// Row 0 of the list is expected to be the first song in DAO order, whose id is kept here.
		int first = speakSongs().get(0).getId();

		option(list, 0, R.id.btnplay);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MediaService.class.getName(), started.getComponent().getClassName());
		// Playing starts MediaService with optsort 7 and stores the row's song id in CurPlayDAO.
		assertEquals(7, started.getIntExtra("optsort", 0));
		assertEquals(first, new CurPlayDAO(app).getSongId());
		assertEquals("即将播放:one", ShadowToast.getTextOfLatestToast());

		// 听力播放中不能录音
		view(R.id.ibtnspeak).performClick();
		assertEquals("当前是听力播放模式,不能练习口语", ShadowToast.getTextOfLatestToast());
		assertEquals(2, speakSongs().size());

		// Deleting the row that is playing is refused even after ok.
		option(list, 0, R.id.btndelete).findViewById(R.id.ibtnok).performClick();
		assertEquals("当前正在播放不能删除!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, speakSongs().size());

		// Cancel keeps both rows; ok on row 1 deletes it, leaving only the first song in the
		// database and one row in the list.
		option(list, 1, R.id.btndelete).findViewById(R.id.ibtncancel).performClick();
		assertEquals(2, speakSongs().size());
		option(list, 1, R.id.btndelete).findViewById(R.id.ibtnok).performClick();
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, speakSongs().size());
		assertEquals(first, speakSongs().get(0).getId());
		assertEquals(1, list.getAdapter().getCount());
	}
}
