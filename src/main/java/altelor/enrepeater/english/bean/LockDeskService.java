/*
 * Keeps a screen-off receiver registered for the service's whole lifetime; on each broadcast it
 * reads the lockdesk setting from tb_config and launches LockDeskActivity when it equals "1".
 */
package altelor.enrepeater.english.bean;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import altelor.enrepeater.english.LockDeskActivity;
import altelor.enrepeater.english.dao.ConfigDAO;

/**
 * 锁屏背单词服务：屏幕关闭时，若锁屏设置为 "1"，打开 LockDeskActivity。
 * 由 ManageService 按设置启动或停止。
 */
public class LockDeskService extends Service {

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The setting is read again on every broadcast, so a change applies without restarting
			// the service; a missing row reads as "" and launches nothing.
			if (new ConfigDAO(context).getLockDesk().equals("1")) {
				Intent lock = new Intent(context, LockDeskActivity.class);
				// NEW_TASK is needed because the activity is started from a service context, not
				// from an activity.
				lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(lock);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so it is
		// registered here rather than in the manifest.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Unregistering mirrors the registration in onCreate so the receiver does not outlive the
		// service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
