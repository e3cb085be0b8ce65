/*
 * Drives SettingActivity through Robolectric and checks each action by reading the stored value
 * back through a separate ConfigDAO, so assertions test what was saved and not only what was
 * drawn. A row that opens a dialog is clicked, the newest shown dialog is fetched, its radio
 * buttons are set directly, and its ok or cancel button commits or drops the choice. The
 * lock-screen tests create LockDeskService and send it a screen-off broadcast, then build
 * LockDeskActivity on its own and check that it finishes only on the exact word matching the
 * Chinese word it shows. setUp empties the app's static lists first, because they outlive a single
 * test.
 */
package altelor.enrepeater.english;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import altelor.enrepeater.english.bean.LockDeskService;
import altelor.enrepeater.english.common.CustomAnim;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.DBOpenHelper;

/** SettingActivity, and the lock-screen quiz opened by LockDeskService. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Gives each test an empty directory for the save-path browser; JUnit deletes it after the
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private ConfigDAO config;
	private SettingActivity activity;

	@Before
	public void setUp() {
		TestSupport.resetLists();
		app = RuntimeEnvironment.getApplication();
		// Built on the same Application the activity uses, so values the activity writes are read
		// back here.
		config = new ConfigDAO(app);
	}

	private void open() {
		// setup() runs create, start and resume, so views exist and listeners are attached before
		// any click.
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Reads the resource id the ImageView's drawable was built from; this is how a switch's on or
	 * off picture is checked.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Opens the dialog behind a row. */
	private Dialog dialog(int row) {
		click(row);
		// Works only if the click shows its dialog at once; otherwise the previous dialog would be
		// returned.
		return ShadowDialog.getLatestDialog();
	}

	private static RadioButton radio(Dialog d, int id) {
		return (RadioButton) d.findViewById(id);
	}

	@Test
	public void rowsAndSwitches() {
		open();
		click(R.id.verLayout);
		assertEquals("此为最新版本，无需更新", ShadowToast.getTextOfLatestToast());
		click(R.id.clearLayout);
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());

		// The two switches start in opposite states: switch 1 shows b_set_swith2 and one click
		// stores "0", while switch 2 shows b_set_swith1 and one click stores "1".
		assertEquals(R.drawable.b_set_swith2, image(R.id.imgSwitch1));
		click(R.id.imgSwitch1);
		assertEquals("0", config.getLineControl());
		assertEquals(R.drawable.b_set_swith1, image(R.id.imgSwitch1));

		assertEquals(R.drawable.b_set_swith1, image(R.id.imgSwitch2));
		click(R.id.imgSwitch2);
		assertEquals("1", config.getLockDesk());
		assertEquals(R.drawable.b_set_swith2, image(R.id.imgSwitch2));
		// getNextStartedService removes the intent it returns, so the later stopped-service check
		// sees only the stop caused by the second click.
		assertEquals(LockDeskService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		click(R.id.imgSwitch2);
		assertEquals("0", config.getLockDesk());
		assertEquals(R.drawable.b_set_swith1, image(R.id.imgSwitch2));
		assertEquals(LockDeskService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		click(R.id.aboutLayout);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quickStepAndQuickBackKeepTheirOwnValues() {
		open();
		Dialog d = dialog(R.id.quickLayout);
		// Both dialogs start on rb10s; after quick step is set to 15, quick back still reads "10",
		// so each dialog writes its own key.
		assertTrue(radio(d, R.id.rb10s).isChecked());
		radio(d, R.id.rb15s).setChecked(true);
		d.findViewById(R.id.ibtnok).performClick();
		assertEquals("15", config.getQuickStep());
		assertEquals("10", config.getQuickBack());

		// 快退对话框显示并保存自己的值
		d = dialog(R.id.backLayout);
		assertTrue(radio(d, R.id.rb10s).isChecked());
		// The custom choice takes the number typed into etSelf, stored as the text "7".
		radio(d, R.id.rbself).setChecked(true);
		((EditText) d.findViewById(R.id.etSelf)).setText("7");
		d.findViewById(R.id.ibtnok).performClick();
		assertEquals("7", config.getQuickBack());
		assertEquals("15", config.getQuickStep());

		// 自己的数显示在 etSelf；空的自定义值不改变设置
		d = dialog(R.id.backLayout);
		assertTrue(radio(d, R.id.rbself).isChecked());
		EditText self = (EditText) d.findViewById(R.id.etSelf);
		assertEquals("7", self.getText().toString());
		// A blank custom value shows the seconds toast and leaves quick back at "7", and reopening
		// the quick-step dialog still selects rb15s.
		self.setText("");
		d.findViewById(R.id.ibtnok).performClick();
		assertTrue(ShadowToast.showedToast("自定义时间请输入秒数"));
		assertEquals("7", config.getQuickBack());
		d = dialog(R.id.quickLayout);
		assertTrue(radio(d, R.id.rb15s).isChecked());
	}

	private static String shown(Dialog d) {
		return ((TextView) d.findViewById(R.id.tvselpath)).getText().toString();
	}

	private static void openFolder(Dialog d, int row) {
		ListView lv = (ListView) d.findViewById(R.id.lvfile);
		// The row view is built fresh from the adapter and the row index doubles as the item id.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
	}

	@Test
	public void playModeAndSavePathDialogs() throws Exception {
		open();
		Dialog d = dialog(R.id.playLayout);
		assertTrue(radio(d, R.id.rbcycle).isChecked());
		radio(d, R.id.rbone).setChecked(true);
		d.findViewById(R.id.ibtnok).performClick();
		assertEquals("1", config.getPlayModel());
		d = dialog(R.id.playLayout);
		radio(d, R.id.rbcycle).setChecked(true);
		d.findViewById(R.id.ibtnok).performClick();
		assertEquals("0", config.getPlayModel());

		// The tree holds directory a with child b, and a file x.mp3; the listing at root has one
		// entry, "a", so files are left out of the folder list.
		String root = tmp.getRoot().getPath();
		new File(root, "a/b").mkdirs();
		new File(root, "x.mp3").createNewFile();
		config.setSpeakSavePath(root);
		d = dialog(R.id.keepLayout);
		assertEquals(root, shown(d));
		ListView lv = (ListView) d.findViewById(R.id.lvfile);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("a", lv.getAdapter().getItem(0));
		// Opening row 0 moves into root/a, whose only listed child is b; the back button returns
		// to root.
		openFolder(d, 0);
		assertEquals(root + "/a", shown(d));
		assertEquals("b", lv.getAdapter().getItem(0));
		d.findViewById(R.id.ibtnfolderback).performClick();
		assertEquals(root, shown(d));
		openFolder(d, 0);
		// Ok saves the folder shown at that moment, root/a.
		d.findViewById(R.id.ibtnok).performClick();
		assertEquals(root + "/a", config.getSpeakSavePath());

		d = dialog(R.id.keepLayout);
		assertEquals(root + "/a", shown(d));
		// Cancel after moving into root/a/b leaves the saved path at root/a.
		openFolder(d, 0);
		d.findViewById(R.id.ibtncancel).performClick();
		assertEquals(root + "/a", config.getSpeakSavePath());
	}

	private Intent screenOff() {
		// Idling the main looper lets the receiver run; the result is the next started activity,
		// or null when none was started.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffOpensQuizOnlyWithLockSettingOn() {
		// Only the service's create step runs, which is enough for the screen-off broadcast to
		// reach it, as the second call shows.
		Robolectric.buildService(LockDeskService.class).create();
		// Before the lock setting is "1", screen off starts no activity.
		assertNull(screenOff());
		config.setLockDesk("1");
		assertEquals(LockDeskActivity.class.getName(), screenOff().getComponent().getClassName());
	}

	@Test
	public void quizClosesOnlyOnTheRightWord() {
		LockDeskActivity quiz = Robolectric.buildActivity(LockDeskActivity.class).setup().get();
		String ch = ((TextView) quiz.findViewById(R.id.textView_lock_ch)).getText().toString();
		// Maps the shown word to its answer; the next line fails the test with the shown word if
		// it is none of the three.
		String en = ch.equals("苹果") ? "apple" : ch.equals("香蕉") ? "banana" : "orange";
		assertTrue(ch, ch.matches("苹果|香蕉|橘子"));
		EditText field = (EditText) quiz.findViewById(R.id.editView_lock_en);
		View enter = quiz.findViewById(R.id.button_lock_enter);

		// The upper-case answer is refused: the field gets a CustomAnim and the activity stays
		// open, so the match is case sensitive.
		field.setText(en.toUpperCase());
		enter.performClick();
		assertTrue(field.getAnimation() instanceof CustomAnim);
		assertFalse(quiz.isFinishing());

		TextView answer = (TextView) quiz.findViewById(R.id.textView_lock_answer);
		assertEquals(View.INVISIBLE, answer.getVisibility());
		// Tapping the prompt reveals the answer, which was invisible until then.
		quiz.findViewById(R.id.textView_lock_prompt).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertEquals(en, answer.getText().toString());

		// A full back press, down then up, does not close the quiz.
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(quiz.isFinishing());

		field.setText(en);
		enter.performClick();
		assertTrue(quiz.isFinishing());

		// 单词本为空时没有可问的单词，锁屏直接关闭
		new DBOpenHelper(app).getWritableDatabase().execSQL("delete from tb_word");
		assertTrue(Robolectric.buildActivity(LockDeskActivity.class).setup().get().isFinishing());
	}
}
