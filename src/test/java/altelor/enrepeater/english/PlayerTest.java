/*
 * Tests MediaService as driven from SongListActivity, PlayerActivity and ListenActivity. The
 * screens only record startService intents, and drive hands each one to the ServiceController
 * built in setUp, so every click is followed by press or drive before the player is checked.
 * ShadowMediaPlayer does the playing: song registers a duration for each file path, the create
 * listener collects every MediaPlayer made, and player picks the newest one not yet released.
 * Playback time moves only when run or at idles the main looper.
 */
package altelor.enrepeater.english;

import static altelor.enrepeater.english.ListenActivityTest.click;
import static altelor.enrepeater.english.ListenActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.CurPlay;
import altelor.enrepeater.english.model.Song;

/** MediaService driven by the player bars and PlayerActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("/tmp"));

	private Application app;
	private ServiceController<MediaService> service;
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		TestSupport.resetLists();
		app = RuntimeEnvironment.getApplication();
		// Records every player, including ones released later, which is why player skips those in
		// END.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		service = Robolectric.buildService(MediaService.class).create();
	}

	/** Adds an audio file of ms length as a song of the group; returns its path. */
	private String song(int group, String name, int ms) throws Exception {
		String path = tmp.newFile(name + ".mp3").getAbsolutePath();
		// MediaInfo takes the duration in ms and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
		new SongDAO(app).Add(new Song(0, group, name, path));
		return path;
	}

	/** Hands every recorded startService intent to the service. */
	private void drive() {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			// Each recorded intent reaches onStartCommand with flags 0 and start id 1.
			service.withIntent(i).startCommand(0, 1);
		}
	}

	/** The service's player: the latest one not released. */
	private ShadowMediaPlayer player() {
		// Walks from newest to oldest. At least one player must still be live, or the index runs
		// below 0.
		for (int i = players.size() - 1; ; i--) {
			ShadowMediaPlayer p = shadowOf(players.get(i));
			if (p.getState() != State.END) {
				return p;
			}
		}
	}

	private static void run(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Lets time run until the player reaches ms. */
	private void at(int ms) {
		// Example: the player at 1200 and a target of 3000 runs the looper for 1800 ms.
		run(ms - player().getCurrentPositionRaw());
	}

	/** The player stands at ms, give or take a few frames. */
	private void near(int ms) {
		// Allows 100 ms of drift either way.
		assertEquals(ms, player().getCurrentPositionRaw(), 100);
	}

	private static int image(Activity a, int id) {
		// The resource id tells which drawable a button shows, such as icon_zanting while playing
		// and icon_bofang while paused.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private SongListActivity tapSong(int row) {
		SongListActivity s = Robolectric.buildActivity(SongListActivity.class,
				new Intent().putExtra("com.enrepeater.groupid", "1")).setup().get();
		ListView lv = s.findViewById(R.id.listView_word);
		// The row index follows group 1's list, which in these tests is insertion order, so row 2
		// is the third song added.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		drive();
		return s;
	}

	private PlayerActivity openPlayer(SongListActivity s) {
		click(s, R.id.btnsongtopic);
		return next(PlayerActivity.class).get();
	}

	/** Clicks a PlayerActivity button and lets the service act on it. */
	private void press(Activity a, int id) {
		click(a, id);
		drive();
	}

	@Test
	public void tappedSongPlaysAndTimeLabelFollows() throws Exception {
		String path = song(1, "a", 30000);
		SongListActivity s = tapSong(0);
		assertEquals(1, new CurPlayDAO(app).getSongId());
		assertEquals(DataSource.toDataSource(path), player().getDataSource());
		assertEquals(State.STARTED, player().getState());
		assertEquals(R.drawable.icon_zanting, image(s, R.id.ibtnsuspend));
		run(2000);
		// The label shows mm:ss position over duration. It is updated by progress broadcasts,
		// hence the wait.
		TestSupport.await(() -> text(s, R.id.btntimetopic).equals("00:02/00:30"));
	}

	@Test
	public void playPauseAndAbRepeat() throws Exception {
		song(1, "a", 30000);
		PlayerActivity p = openPlayer(tapSong(0));
		at(3000);
		press(p, R.id.ibtnsuspend);
		assertEquals(State.PAUSED, player().getState());
		assertEquals(R.drawable.icon_bofang, image(p, R.id.ibtnsuspend));
		int paused = player().getCurrentPositionRaw();
		run(2000);
		near(paused);
		press(p, R.id.ibtnsuspend);
		assertEquals(State.STARTED, player().getState());
		assertEquals(R.drawable.icon_zanting, image(p, R.id.ibtnsuspend));
		// First press marks A at about 3000 (ab2). The press at 8000 marks B (ab3) and jumps back
		// to A. Past B playback returns below 8000, and a third press clears the loop (ab1) so
		// playback can pass 9000.
		press(p, R.id.ibtnab);
		assertEquals(R.drawable.ab2, image(p, R.id.ibtnab));
		at(8000);
		press(p, R.id.ibtnab);
		assertEquals(R.drawable.ab3, image(p, R.id.ibtnab));
		near(3000);
		at(8500);
		TestSupport.await(() -> player().getCurrentPositionRaw() < 8000);
		press(p, R.id.ibtnab);
		assertEquals(R.drawable.ab1, image(p, R.id.ibtnab));
		at(9000);
		// Gives the service's progress thread time to run once more before the position is
		// checked.
		Thread.sleep(600);
		run(0);
		assertTrue(player().getCurrentPositionRaw() >= 9000);
	}

	@Test
	public void quickBackAndForwardByConfiguredSeconds() throws Exception {
		ConfigDAO config = new ConfigDAO(app);
		// Step forward 5 s and back 7 s: 12000 goes to 17000, then 10000, then 3000, and the next
		// step back stops at 0.
		config.setQuickStep("5");
		config.setQuickBack("7");
		song(1, "a", 30000);
		PlayerActivity p = openPlayer(tapSong(0));
		at(12000);
		press(p, R.id.ibtnquickstep);
		near(17000);
		press(p, R.id.ibtnquickback);
		near(10000);
		press(p, R.id.ibtnquickback);
		press(p, R.id.ibtnquickback);
		near(0);
	}

	@Test
	public void previousAndNextWrapWithinTheGroup() throws Exception {
		song(1, "a", 30000);
		song(1, "b", 30000);
		String c = song(1, "c", 30000);
		song(2, "x", 30000);
		// Songs a, b and c are ids 1–3 in group 1, and x is in group 2. From c, next wraps to a
		// and previous wraps back to c, never reaching x. While paused, previous moves to b but
		// leaves it PREPARED.
		PlayerActivity p = openPlayer(tapSong(2));
		press(p, R.id.ibtnnext);
		assertEquals(1, new CurPlayDAO(app).getSongId());
		assertEquals("下一曲：a", ShadowToast.getTextOfLatestToast());
		assertEquals(State.STARTED, player().getState());
		press(p, R.id.ibtnprevious);
		assertEquals("上一曲：c", ShadowToast.getTextOfLatestToast());
		assertEquals(DataSource.toDataSource(c), player().getDataSource());
		press(p, R.id.ibtnsuspend);
		press(p, R.id.ibtnprevious);
		assertEquals(2, new CurPlayDAO(app).getSongId());
		assertEquals(State.PREPARED, player().getState());
	}

	@Test
	public void endOfTrackFollowsPlayMode() throws Exception {
		song(1, "a", 3000);
		String b = song(1, "b", 4000);
		SongListActivity s = tapSong(0);
		// Song a (3000 ms) ends and b starts in the default mode. Play model "1" then repeats b:
		// about 500 + 4500 ms into a 4000 ms track puts it near 1000.
		run(3500);
		assertEquals(2, new CurPlayDAO(app).getSongId());
		assertEquals(DataSource.toDataSource(b), player().getDataSource());
		assertEquals(State.STARTED, player().getState());
		new ConfigDAO(app).setPlayModel("1");
		run(4500);
		assertEquals(2, new CurPlayDAO(app).getSongId());
		assertEquals(State.STARTED, player().getState());
		near(1000);
		press(s, R.id.ibtnsuspend);
		assertEquals(State.PAUSED, player().getState());
	}

	@Test
	public void undecodableSongIsDroppedFromTheList() throws Exception {
		song(1, "a", 3000);
		String bad = tmp.newFile("b.mp3").getAbsolutePath();
		ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("cannot decode"));
		new SongDAO(app).Add(new Song(0, 1, "b", bad));
		tapSong(0);
		// 播完 a 转到下一首 b，b 打不开
		run(3500);
		assertTrue(ShadowToast.showedToast("无效文件已从列表删除"));
		assertEquals(1, new SongDAO(app).getListByGroupId(1).size());

		ShadowToast.reset();
		// A second bad row made current is removed just by opening ListenActivity.
		new SongDAO(app).Add(new Song(0, 1, "c", bad));
		new CurPlayDAO(app).Update(new CurPlay(1, new SongDAO(app).getListByGroupId(1).get(1).getId()));
		Robolectric.buildActivity(ListenActivity.class).setup();
		assertTrue(ShadowToast.showedToast("无效文件已从列表删除"));
		assertEquals(1, new SongDAO(app).getListByGroupId(1).size());
	}

	@Test
	public void serviceRestartedWithoutIntentWaitsAndDestroyEndsPlayback() throws Exception {
		song(1, "a", 30000);
		tapSong(0);
		// A null intent, as after a restart by the system, leaves playback running. Destroying the
		// service releases the player and ends its private progress thread within 3 s.
		service.get().onStartCommand(null, 0, 2);
		assertEquals(State.STARTED, player().getState());
		MediaPlayer playing = players.get(players.size() - 1);
		Thread progress = (Thread) TestSupport.field(service.get(), "thread");
		service.destroy();
		assertEquals(State.END, shadowOf(playing).getState());
		progress.join(3000);
		assertFalse(progress.isAlive());
	}

	private long progressReceivers() {
		return shadowOf(app).getRegisteredReceivers().stream()
				.filter(w -> w.getIntentFilter().hasAction("com.enrepeater.progress")).count();
	}

	@Test
	public void closedScreensStopListeningForProgress() throws Exception {
		song(1, "a", 30000);
		new CurPlayDAO(app).Update(new CurPlay(1, 1));
		ActivityController<ListenActivity> l = Robolectric.buildActivity(ListenActivity.class).setup();
		// A full restart of ListenActivity must leave one receiver, not two. Its stop removes it,
		// and the other screens remove theirs by the time they are destroyed.
		l.pause().stop().restart().resume();
		ActivityController<SongListActivity> s = Robolectric.buildActivity(SongListActivity.class,
				new Intent().putExtra("com.enrepeater.groupid", "1")).setup();
		ActivityController<PlayerActivity> p = Robolectric.buildActivity(PlayerActivity.class).setup();
		assertEquals(3, progressReceivers());
		l.pause().stop();
		assertEquals(2, progressReceivers());
		s.pause().stop().destroy();
		p.pause().stop().destroy();
		assertEquals(0, progressReceivers());
	}

	@Test
	public void progressMovesLabelsSeekBarAndLyricLine() throws Exception {
		String path = song(1, "a", 30000);
		song(1, "b", 20000);
		song(2, "x", 20000);
		// The lyric file sits next to the audio file under the same name, with lines at 0, 5 and
		// 9.5 s. The ti tag is not counted as a line, so the index is 1 at 6 s and 2 at 10 s.
		Files.writeString(new File(path.replace(".mp3", ".lrc")).toPath(),
				"[ti:a]\n[00:00.00]one\n[00:05.00]two\n[00:09.50]three\n");
		SongListActivity s = tapSong(0);
		ListenActivity l = Robolectric.buildActivity(ListenActivity.class).setup().get();
		assertEquals(R.drawable.icon_zanting, image(l, R.id.ibtnsuspend));
		assertEquals(R.drawable.ab1, image(l, R.id.ibtnab));
		PlayerActivity p = openPlayer(s);
		SeekBar bar = p.findViewById(R.id.seekBar1);
		// The seek bar's maximum is the duration in ms.
		assertEquals(30000, bar.getMax());
		at(6000);
		TestSupport.await(() -> p.LrcIndex() == 1 && text(l, R.id.btntimetopic).equals("00:06/00:30")
				&& text(p, R.id.btntimetopic).equals("00:06/00:30") && bar.getProgress() >= 6000);
		at(10000);
		TestSupport.await(() -> p.LrcIndex() == 2 && bar.getProgress() >= 10000);
		click(l, R.id.ibtnplayerlist);
		// The play-list dialog shows only the current group's two songs, with b second.
		ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lvcurplay);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("b", lv.getAdapter().getItem(1));
	}
}
