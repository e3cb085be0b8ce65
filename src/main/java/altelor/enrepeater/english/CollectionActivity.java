/*
 * Lists saved collection entries read from CollectionDAO and keeps them in the shared
 * Config.list_collection. The list is reloaded on restart and whenever the
 * "altelor.enrepeater.englisht.BROADCAST" action arrives. The receiver for that action is
 * registered in onCreate and unregistered in onDestroy. Leaving the screen empties the shared
 * list.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import altelor.enrepeater.english.adapter.ListView_Collection;
import altelor.enrepeater.english.common.Tts;
import altelor.enrepeater.english.dao.CollectionDAO;
import altelor.enrepeater.english.model.Config;

public class CollectionActivity extends Activity {

	private ListView listView;

	private ListView_Collection mAdapter;

	private CollectionDAO collectiondao;

	// 返回
	private LinearLayout leftLinearLayout;

	// 广播
	private LocalReceiver localReceiver;
	private IntentFilter intentFilter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		intentFilter = new IntentFilter();
		intentFilter.addAction("altelor.enrepeater.englisht.BROADCAST");
		localReceiver = new LocalReceiver();
		// Paired with unregisterReceiver in onDestroy. Without that pairing, Android reports a
		// leaked receiver once the activity is gone.
		this.registerReceiver(localReceiver, intentFilter);
		this.collectiondao = new CollectionDAO(this);
		this.listView = (ListView) findViewById(R.id.listView_Collection);

		initlist();
		initback();
	}

	private void initback() {
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayoutC);
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initlist() {
		// Replaces the shared list with a fresh query and binds a new adapter each time, so each
		// reload drops the previous adapter.
		Config.list_collection = this.collectiondao.getListAll();
		// 适配器
		mAdapter = new ListView_Collection(this, Config.list_collection);
		listView.setAdapter(mAdapter);

	}

	protected void onDestroy() {
		new Tts(getApplicationContext());
		// Empties the shared static list so other code does not see stale entries after this
		// screen closes.
		Config.list_collection.clear();
		this.unregisterReceiver(localReceiver);
		super.onDestroy();
	}

	protected void onRestart() {
		initlist();
		super.onRestart();
	}

	class LocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Empties the current list, then initlist() reloads it from the database and rebinds
			// it.
			Config.list_collection.clear();
			initlist();
		}

	}

}
