/*
 * Robolectric tests for MainActivity, its side menu and the collection screen. Each test runs
 * against a ContentServer started in setUp, whose url replaces Config.url. Sentences live in the
 * static Config.list, which TestSupport.resetLists clears. Loading runs in the background, so open
 * waits for the first five entries. pull drags a finger through the activity to trigger the
 * pull-to-refresh list, and settle advances the main looper alongside real time until a condition
 * holds. Collected sentences are checked directly in the tb_collection table.
 */
package altelor.enrepeater.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import altelor.enrepeater.english.common.PerWord;
import altelor.enrepeater.english.dao.DBOpenHelper;
import altelor.enrepeater.english.menu.ResideMenu;
import altelor.enrepeater.english.model.Config;
import contentserver.ContentServer;

/** Daily sentences, a sentence row, the side menu and the collection. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ContentServer server;

	@Before
	public void setUp() {
		TestSupport.resetLists();
		server = ContentServer.start(0);
		Config.url = server.url();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The newest page on open, pull down adds newer ones on top, pull up appends older ones. */
	@Test
	public void dailySentencesLoadAndPage() throws Exception {
		MainActivity a = open();
		// The first request asks type 1 from id 0, and the server's newest page has ids 12 down to
		// 8.
		assertEquals("type=1&id=0", server.lastQuery());
		assertEquals("[12, 11, 10, 9, 8]", ids());
		View row = row(a, 0);
		assertEquals("2024 03 12", text(row, R.id.item_tv_year) + " " + text(row, R.id.item_tv_month) + " "
				+ text(row, R.id.item_tv_day));
		assertEquals("All roads lead to Rome.", text(row, R.id.item_tv_english));
		assertEquals("条条大路通罗马。", text(row, R.id.item_tv_china));
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.item_im_pic)).getDrawable()).getBitmap());

		// Removing 12 and 11 makes 10 the head, and notifyDataSetChanged makes the list view
		// match. A pull down then asks type=1&id=10, and the newer entries are put back on top.
		Config.list.subList(0, 2).clear();
		adapter(a).notifyDataSetChanged();
		pull(a, true);
		settle(() -> Config.list.size() == 5);
		assertEquals("type=1&id=10", server.lastQuery());
		assertEquals("[12, 11, 10, 9, 8]", ids());

		// A pull up asks type 2 from the tail id 8 and appends 7 to 3.
		pull(a, false);
		settle(() -> Config.list.size() == 10);
		assertEquals("type=2&id=8", server.lastQuery());
		assertEquals("[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]", ids());
	}

	/** A row shows its dialog, stores itself once with its picture and speaks its English. */
	@Test
	public void sentenceRowShowsCollectsOnceAndSpeaks() throws Exception {
		View row = row(open(), 0);
		row.findViewById(R.id.item_ll).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("All roads lead to Rome.", ((TextView) d.findViewById(R.id.textView_en)).getText().toString());
		assertEquals("条条大路通罗马。", ((TextView) d.findViewById(R.id.textView_ch)).getText().toString());

		// Collecting the same row twice stores one row, whose pic blob still decodes to a bitmap.
		row.findViewById(R.id.item_bt_1).performClick();
		row.findViewById(R.id.item_bt_1).performClick();
		Cursor c = collected();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("All roads lead to Rome.", c.getString(c.getColumnIndex("english")));
		byte[] pic = c.getBlob(c.getColumnIndex("pic"));
		assertNotNull(BitmapFactory.decodeByteArray(pic, 0, pic.length));
		c.close();

		row.findViewById(R.id.item_bt_3).performClick();
		assertEquals("All roads lead to Rome.", TestSupport.spoken());
	}

	/** Title-left opens the menu, its items open their screens, title-right the collection. */
	@Test
	public void sideMenuOpensScreens() throws Exception {
		MainActivity a = open();
		ResideMenu menu = a.getResideMenu();
		a.findViewById(R.id.leftLayout).performClick();
		assertTrue(menu.isOpened());
		String[] titles = { "听力", "口语", "工具", "设置" };
		Class<?>[] screens = { ListenActivity.class, LWActivity.class, ResourceActivity.class,
				SettingActivity.class };
		for (int i = 0; i < titles.length; i++) {
			item(menu, titles[i]).performClick();
			assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
		}
		assertNotNull(item(menu, "退出"));

		// 菜单打开时点在内容上只关上菜单
		int x = menu.getWidth() * 17 / 20, y = menu.getHeight() / 2;
		a.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
		a.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
		assertFalse(menu.isOpened());

		a.findViewById(R.id.rightLayout).performClick();
		assertEquals(CollectionActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	/** The collection lists stored rows with pictures, deletes one and reloads, reads aloud. */
	@Test
	public void collectionListsDeletesAndReads() throws Exception {
		MainActivity main = open();
		// The collection's first row is "No pain, no gain.", and deleting it leaves "All roads
		// lead to Rome.".
		row(main, 0).findViewById(R.id.item_bt_1).performClick();
		row(main, 1).findViewById(R.id.item_bt_1).performClick();
		main.findViewById(R.id.rightLayout).performClick();
		CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, TestSupport.nextStarted()).setup().get();
		ListView list = a.findViewById(R.id.listView_Collection);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("No pain, no gain.", text(row, R.id.item_tv_english));
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.item_im_pic)).getDrawable()).getBitmap());

		row.findViewById(R.id.item_bt_1).performClick();
		// Lets the reload that follows the delete run on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("All roads lead to Rome.", text(row, R.id.item_tv_english));
		Cursor c = collected();
		assertEquals(1, c.getCount());
		c.close();

		row.findViewById(R.id.item_bt_3).performClick();
		assertEquals("All roads lead to Rome.", TestSupport.spoken());
	}

	/** No network: a warning (OK opens settings) but the request still goes; server down: toast, list kept. */
	@Test
	public void networkFaults() throws Exception {
		// With no active network, opening shows a warning, but five sentences still arrive. The
		// dialog's positive button starts the system settings screen.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainActivity a = open();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, TestSupport.nextStarted().getAction());

		// With the server stopped, a pull down ends in the timeout toast and the list keeps its
		// five entries.
		server.stop();
		pull(a, true);
		settle(() -> "网络错误，连接超时".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[12, 11, 10, 9, 8]", ids());
	}

	/** Opened again while the sentences are held (Config.list), it asks from the head, not from 0. */
	@Test
	public void reopenAsksFromListHead() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.await(() -> Config.list.size() == 5);
		// Config.list outlives the destroyed activity. Trimming it makes the next open ask from
		// head id 10 instead of 0.
		c.pause().stop().destroy();
		Config.list.subList(0, 2).clear();
		open();
		assertEquals("type=1&id=10", server.lastQuery());
		assertEquals("[12, 11, 10, 9, 8]", ids());
	}

	private MainActivity open() throws InterruptedException {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.await(() -> Config.list.size() == 5);
		return a;
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static Cursor collected() {
		return new DBOpenHelper(context()).getReadableDatabase().query("tb_collection", null, null, null, null,
				null, null);
	}


	private static String ids() {
		List<Integer> ids = new ArrayList<>();
		for (PerWord w : Config.list)
			ids.add(w.getId());
		return ids.toString();
	}

	private static BaseAdapter adapter(MainActivity a) {
		// The pull-to-refresh ListView wraps the activity's adapter in a HeaderViewListAdapter, so
		// it is unwrapped to reach the BaseAdapter.
		return (BaseAdapter) ((HeaderViewListAdapter) a.mPullRefreshListView.getRefreshableView().getAdapter())
				.getWrappedAdapter();
	}

	private static View row(MainActivity a, int i) {
		ListView lv = a.mPullRefreshListView.getRefreshableView();
		return adapter(a).getView(i, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View item(ResideMenu menu, String title) {
		ArrayList<View> out = new ArrayList<>();
		menu.findViewsWithText(out, title, View.FIND_VIEWS_WITH_TEXT);
		// The match is the title TextView, and its parent is the clickable ResideMenuItem.
		return (View) out.get(0).getParent();
	}


	private static MotionEvent event(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	/** A finger pull on the list through the activity: down (true) from the top or up from the end. */
	private static void pull(MainActivity a, boolean down) throws InterruptedException {
		PullToRefreshListView p = a.mPullRefreshListView;
		if (!down) {
			// Selects the second-last row so the list sits at its end before an upward pull.
			// settle(() -> true) still runs two rounds, letting the selection take effect.
			p.getRefreshableView().setSelection(p.getRefreshableView().getCount() - 2);
			settle(() -> true);
		}
		int[] at = new int[2];
		p.getLocationInWindow(at);
		// Example: list at y 200 with height 800. The drag starts at 600 and moves 20 steps of 20
		// px, to 1000 going down or 200 going up.
		int x = at[0] + p.getWidth() / 2, y = at[1] + p.getHeight() / 2, step = down ? 20 : -20;
		a.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
		for (int i = 1; i <= 20; i++)
			a.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y + i * step));
		a.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y + 20 * step));
	}

	/** Runs the main looper in step with real time (the pull animation and the AsyncTask use both). */
	private static void settle(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 50 ms of looper time plus 50 ms of sleep, about 5 s. The i > 0
		// check forces at least two rounds even when the condition already holds.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean() && i > 0)
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
