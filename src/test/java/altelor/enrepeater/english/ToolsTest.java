/*
 * Covers ResourceActivity's tools grid and the screens it opens: phonetic tables, the article list
 * loaded from a local ContentServer, the word book and the writing examples. Article tests start
 * the server, point Config.url at it and wait for Config.list_article to fill, and tearDown stops
 * the server when one was started. Helpers tap list rows, read text from rows built fresh by
 * adapters, simulate pull gestures with touch events, and pick popup menu items by calling the
 * listener directly. The phonetic tests also check that EnApp remembers the last tapped row of
 * each table across activities.
 */
package altelor.enrepeater.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.model.Config;
import contentserver.ContentServer;

/** Tools grid, phonetics, articles, word book, writing. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Set only by the article tests; left null elsewhere so tearDown skips it.
	 */
	private ContentServer server;

	@Before
	public void setUp() {
		TestSupport.resetLists();
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}



	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The fragment view on page i of PhoneticActivity's pager. */
	private static View page(FragmentActivity a, int i) {
		// Pager fragments are found by the tag FragmentPagerAdapter gives them,
		// "android:switcher:" + pager id + ":" + position; a page not yet created gives null here.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}

	private static void tapRow(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// One down at from, ten moves at 20 ms steps spaced evenly toward to, then up at 300 ms; x
		// stays at 50. From 10 to 110, for example, the moves reach 20, 30 … 110.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, to, 0));
	}

	// ---- tools grid ----

	@Test
	public void gridOpensFourToolsAndToastsTheOthers() {
		Activity a = Robolectric.buildActivity(ResourceActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.act_main_viewpager).findViewById(R.id.first_main_gridview);
		// Eight cells: the first four open activities, the other four only toast their name and
		// start nothing.
		assertEquals(8, grid.getAdapter().getCount());
		Class<?>[] opens = { PhoneticActivity.class, ArticleListActivity.class, MyWordActivity.class, WriteActivity.class };
		String[] names = { "英标学堂", "双语美文", "我的单词", "写作高手", "考试咨询", "快乐学习", "行业口语", "英语语法" };
		for (int i = 0; i < 8; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], text(cell, R.id.main_gridview_item_name));
			grid.performItemClick(cell, i, i);
			if (i < 4) {
				assertEquals(opens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
			} else {
				assertNull(TestSupport.nextStarted());
				assertEquals(names[i], ShadowToast.getTextOfLatestToast());
			}
		}
	}

	// ---- phonetics ----

	@Test
	public void phoneticTabsListTheirTablesAndRowTapShowsAndSpeaks() {
		FragmentActivity a = Robolectric.buildActivity(PhoneticActivity.class).setup().get();
		// The tab titles sit in the first child of the tabs view; tables 0 to 3 hold 12, 8, 11 and
		// 17 rows.
		LinearLayout strip = (LinearLayout) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
		String[] titles = { "单元音", "双元音", "清辅音", "浊辅音" };
		int[] rows = { 12, 8, 11, 17 };
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
			strip.getChildAt(i).performClick();
			// Idling lets the pager change page before the current item and row count are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(rows[i], ((ListView) page(a, i).findViewById(R.id.listView_yinbiao)).getCount());
		}
		strip.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View p = page(a, 0);
		// Row 3 of table 0 fills the symbol, its sound and four example words; tapping the first
		// word speaks "bag".
		tapRow((ListView) p.findViewById(R.id.listView_yinbiao), 3);
		assertEquals("[ æ ]", text(p, R.id.tv_yinbaio));
		assertEquals("[æ] 音 : [衣 发长点]", text(p, R.id.tv_fayin1));
		assertEquals("bag cap cat glad", text(p, R.id.tv_danci1) + " " + text(p, R.id.tv_danci2) + " "
				+ text(p, R.id.tv_danci3) + " " + text(p, R.id.tv_danci4));
		p.findViewById(R.id.tv_danci1).performClick();
		assertEquals("bag", TestSupport.spoken());

		// Rows in tables 1 and 2 fill their pages the same way, each page keeping its own detail
		// views.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tapRow((ListView) page(a, 1).findViewById(R.id.listView_yinbiao), 1);
		assertEquals("[ ai: ]", text(page(a, 1), R.id.tv_yinbaio));
		assertEquals("发音字母 i y ie igh", text(page(a, 1), R.id.tv_zimu1));
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		tapRow((ListView) page(a, 2).findViewById(R.id.listView_yinbiao), 4);
		assertEquals("[ s ]", text(page(a, 2), R.id.tv_yinbaio));
		assertTrue(text(page(a, 2), R.id.tv_fayin2).endsWith("[s]是清辅音，发音时声带不震动。"));
	}

	@Test
	public void phoneticRowIsRememberedPerTableAndEmptyLettersHide() {
		FragmentActivity a = Robolectric.buildActivity(PhoneticActivity.class).setup().get();
		EnApp app = (EnApp) a.getApplication();
		View p = page(a, 0);
		ListView list = (ListView) p.findViewById(R.id.listView_yinbiao);
		// Row 5 has no letters, so both letter sections are hidden; row 3 makes them visible
		// again.
		tapRow(list, 5);
		assertEquals("[ ə: ]", text(p, R.id.tv_yinbaio));
		assertEquals(View.GONE, p.findViewById(R.id.linear_zimu).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.linear_zimuzuhe).getVisibility());
		tapRow(list, 3);
		assertEquals(View.VISIBLE, p.findViewById(R.id.linear_zimu).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.linear_zimuzuhe).getVisibility());
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		tapRow((ListView) page(a, 3).findViewById(R.id.listView_yinbiao), 16);
		// EnApp keeps the last row per table: 3 for table 0, 0 for the untouched table 1, and 16
		// for table 3.
		assertEquals(3, app.getPostionList());
		assertEquals(0, app.getPostionList2());
		assertEquals(16, app.getPostionList4());

		// A new PhoneticActivity opens each table on its remembered row, so table 0 shows row 3
		// and table 3 shows row 16.
		FragmentActivity again = Robolectric.buildActivity(PhoneticActivity.class).setup().get();
		assertEquals("[ æ ]", text(page(again, 0), R.id.tv_yinbaio));
		((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[ j ]", text(page(again, 3), R.id.tv_yinbaio));
	}

	// ---- articles ----

	private ArticleListActivity openArticles() throws InterruptedException {
		// The server must be running and Config.url set before the activity loads; the wait ends
		// once five articles are held.
		server = ContentServer.start(0);
		Config.url = server.url();
		ArticleListActivity a = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
		TestSupport.await(() -> Config.list_article.size() == 5);
		return a;
	}

	private static String ids() {
		// Joins article ids in list order, so articles 8 down to 4 give "87654".
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < Config.list_article.size(); i++)
			b.append(Config.list_article.get(i).getId());
		return b.toString();
	}

	@Test
	public void articlesLoadNewestAndTapOpensArticleThatSpeaks() throws Exception {
		ArticleListActivity a = openArticles();
		// The first load asks with type=3 and id=0 and receives the five newest, 8 to 4.
		assertEquals("type=3&id=0", server.lastQuery());
		assertEquals("87654", ids());
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_article)).getRefreshableView();
		tapRow(list, 1);
		Intent i = TestSupport.nextStarted();
		assertEquals(ArticleActivity.class.getName(), i.getComponent().getClassName());
		View d = Robolectric.buildActivity(ArticleActivity.class, i).setup().get().getWindow().getDecorView();
		assertEquals("Listening Every Day", text(d, R.id.detail_tv_titleE));
		assertEquals("每天听英语", text(d, R.id.detail_tv_titleC));
		String en = Config.list_article.get(0).getContentE();
		assertEquals(en, text(d, R.id.detail_tv_contentE));
		assertEquals(Config.list_article.get(0).getContentC(), text(d, R.id.detail_tv_contentC));
		d.findViewById(R.id.artical_shiting).performClick();
		assertEquals(en, TestSupport.spoken());
	}

	@Test
	public void articlesPullDownAddsNewerOnTopAndPullUpAppendsOlder() throws Exception {
		ArticleListActivity a = openArticles();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.list_article);
		// With 6, 5 and 4 left, pulling down asks with type=3 and the newest held id, 6, and the
		// two newer articles return on top.
		Config.list_article.subList(0, 2).clear(); // as if 8 and 7 came out after the last visit
		drag(ptr, 10, ptr.getHeight() - 10);
		TestSupport.await(() -> Config.list_article.size() == 5);
		assertEquals("type=3&id=6", server.lastQuery());
		assertEquals("87654", ids());
		ListView lv = ptr.getRefreshableView();
		// After scrolling to the end, pulling up asks with type=4 and the oldest held id, 4, and
		// appends 3, 2 and 1.
		lv.scrollListBy(800); // to the end, where pulling up starts
		drag(ptr, ptr.getHeight() - 10, 10);
		TestSupport.await(() -> Config.list_article.size() == 8);
		assertEquals("type=4&id=4", server.lastQuery());
		assertEquals("87654321", ids());
		assertEquals(10, lv.getCount()); // shown: header, 8 articles, footer
	}

	@Test
	public void articlesServerDownToasts() throws Exception {
		// The server is stopped before the activity loads, so the request fails; clearing the
		// field keeps tearDown from stopping it again.
		server = ContentServer.start(0);
		Config.url = server.url();
		server.stop();
		server = null;
		Robolectric.buildActivity(ArticleListActivity.class).setup();
		TestSupport.await(() -> "网络错误，连接超时".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Config.list_article.isEmpty());
	}

	// ---- word book ----

	private static String words(ListView list) {
		// Collects each row's English word, separated by spaces, from rows the adapter builds
		// fresh.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(text(list.getAdapter().getView(i, null, list), R.id.textView_EN)).append(' ');
		return b.toString().trim();
	}

	/** Opens the menu with the 菜单 button and picks the item. */
	private static void menu(Activity a, int item) {
		ArrayList<View> found = new ArrayList<>();
		// The menu button is found by its text and the first match is used.
		a.getWindow().getDecorView().findViewsWithText(found, "菜单", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		PopupMenu pop = ShadowPopupMenu.getLatestPopupMenu();
		// The item is chosen by calling the popup's listener directly with the menu item.
		shadowOf(pop).getOnMenuItemClickListener().onMenuItemClick(pop.getMenu().findItem(item));
	}

	private static void addWord(Activity a, String en, String ch) {
		menu(a, R.id.item1);
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.et_en_word)).setText(en);
		((EditText) dlg.findViewById(R.id.et_ch_word)).setText(ch);
		dlg.findViewById(R.id.ibtnok).performClick();
		// The dialog closes after ok even when a field is empty, as the next test relies on.
		assertFalse(dlg.isShowing());
	}

	@Test
	public void wordBookListsAddsAndDeletes() {
		Activity a = Robolectric.buildActivity(MyWordActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_word);
		// Words are listed newest first, so an added word appears on top; deleting row 1 removes
		// orange once the looper is idled.
		assertEquals("orange banana apple", words(list));
		addWord(a, "pear", "梨");
		assertEquals("pear orange banana apple", words(list));
		assertEquals("梨", text(list.getAdapter().getView(0, null, list), R.id.textView_CH));
		list.getAdapter().getView(1, null, list).findViewById(R.id.button_Delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("pear banana apple", words(list));
	}

	@Test
	public void wordBookEmptyFieldSavesNothingAndMenuHidesShowsColumns() {
		Activity a = Robolectric.buildActivity(MyWordActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_word);
		// With either field empty nothing is saved and the list is unchanged.
		addWord(a, "pear", "");
		addWord(a, "", "梨");
		assertEquals("orange banana apple", words(list));
		// Each step is menu item, expected English visibility, expected Chinese visibility: item2
		// hides Chinese, item3 hides both, item4 hides English, item5 shows both.
		int[][] steps = { { R.id.item2, View.VISIBLE, View.INVISIBLE }, { R.id.item3, View.INVISIBLE, View.INVISIBLE },
				{ R.id.item4, View.INVISIBLE, View.VISIBLE }, { R.id.item5, View.VISIBLE, View.VISIBLE } };
		for (int[] s : steps) {
			menu(a, s[0]);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(s[1], row.findViewById(R.id.textView_EN).getVisibility());
			assertEquals(s[2], row.findViewById(R.id.textView_CH).getVisibility());
		}
	}

	// ---- writing ----

	@Test
	public void writingCellOpensEightPairsAndPairSpeaks() {
		Activity a = Robolectric.buildActivity(WriteActivity.class).setup().get();
		a.findViewById(R.id.linearLayout_A_1).performClick();
		// The started intent is passed to the built detail activity so its extras reach it.
		Intent i = TestSupport.nextStarted();
		assertEquals(WriteDetailActivity.class.getName(), i.getComponent().getClassName());
		View d = Robolectric.buildActivity(WriteDetailActivity.class, i).setup().get().getWindow().getDecorView();
		int[] en = { R.id.textView_h1, R.id.textView_h2, R.id.textView_h3, R.id.textView_h4,
				R.id.textView_h5, R.id.textView_h6, R.id.textView_h7, R.id.textView_h8 };
		int[] ch = { R.id.textView_h11, R.id.textView_h22, R.id.textView_h33, R.id.textView_h44,
				R.id.textView_h55, R.id.textView_h66, R.id.textView_h77, R.id.textView_h88 };
		for (int k = 0; k < 8; k++) {
			assertEquals("Swimming", text(d, en[k]));
			assertEquals("游泳", text(d, ch[k]));
		}
		assertEquals("游泳", text(d, R.id.titleText));
		// Tapping the first pair's layout speaks its English text.
		d.findViewById(R.id.linearlayout_1).performClick();
		assertEquals("Swimming", TestSupport.spoken());
	}
}
