/*
 * Builds the speaking-practice screen by inflating activity_lw and placing Fragment2 in the lw_top
 * container and Fragment3 in the lw_bottom container.
 */
package altelor.enrepeater.english;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import altelor.enrepeater.english.fragment.Fragment2;
import altelor.enrepeater.english.fragment.Fragment3;

/**
 * 口语练习：上方语音评测（Fragment2），下方录音练习（Fragment3）。
 */
public class LWActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lw);
		// Fragments are added only on first creation, because after recreation the fragment
		// manager restores them itself and adding again would stack duplicates in each container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.lw_top, new Fragment2())
					.add(R.id.lw_bottom, new Fragment3()).commit();
		}
	}
}
