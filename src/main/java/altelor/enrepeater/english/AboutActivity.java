/*
 * Shows the about screen by inflating R.layout.activity_about; the activity holds no state and has
 * no other behaviour.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关于页面。
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
