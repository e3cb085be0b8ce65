/*
 * Launches MainActivity against a local ContentServer, waits for sentences to fill Config.list,
 * prints the title and each sentence with its date, and draws the window into a PNG under target;
 * it makes no assertions.
 */
package altelor.enrepeater.english;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import altelor.enrepeater.english.common.PerWord;
import altelor.enrepeater.english.model.Config;
import contentserver.ContentServer;

/**
 * The start (README): the launcher MainActivity with sentences from the content server stand-in,
 * printed, and a picture of the screen in target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 picks a free port; Config.url must point at it before the activity is built,
		// since loading starts during setup.
		ContentServer server = ContentServer.start(0);
		Config.url = server.url();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 200 times at 50 ms, about 10 s, idling the main looper so loaded data is
		// delivered; it carries on even if the list stays empty.
		for (int i = 0; i < 200 && Config.list.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + ((TextView) activity.findViewById(R.id.titleText)).getText()
				+ " (" + Config.list.size() + " sentences from " + server.url() + ")");
		for (PerWord w : Config.list) {
			System.out.println(w.getYear() + "-" + w.getMonth() + "-" + w.getDay() + "  "
					+ w.getEnglish() + "  " + w.getChina());
		}
		View root = activity.getWindow().getDecorView().getRootView();
		// The bitmap matches the decor view's size; native graphics mode makes draw() produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/start.png");
		server.stop();
	}
}
