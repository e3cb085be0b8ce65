/*
 * Static helpers for the tests: polling the main looper until a condition holds, reading the next
 * started activity or the text a speech engine spoke, reading private fields by reflection, and
 * clearing the static lists in Config between tests.
 */
package altelor.enrepeater.english;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import altelor.enrepeater.english.model.Config;

/**
 * Shared by the tests: waits for work that background threads post to the main looper, reads
 * what was started or spoken, and empties the app's static lists, which outlive a test in the
 * same class loader.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper until done holds; fails after 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Gives 200 tries of 50 ms, about 10 s; the looper is idled before each check so posted
		// work runs, and a condition already true returns without sleeping.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The next activity the app started. */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns and gives null when nothing was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Lets the last speech engine start (it never does by itself here) and returns what it spoke. */
	public static String spoken() {
		TextToSpeech t = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Calls the app's init listener with SUCCESS so its code waiting on init goes on; the
		// engine is the most recently created one, so call this right after the action that
		// creates it.
		shadowOf(t).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(t).getLastSpokenText();
	}

	/** A private field of owner, for state no view shows. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones, and throws NoSuchFieldException otherwise.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	public static void resetLists() {
		Config.list.clear();
		Config.list_collection.clear();
		Config.list_article.clear();
		Config.list_myword.clear();
	}
}
