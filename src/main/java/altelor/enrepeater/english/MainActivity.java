/*
 * Shows a pull-to-refresh list of daily sentences, each with a date, a picture, Chinese text and
 * English text. The entries live in the shared static Config.list, which the ListView_day adapter
 * is built over. Requests run on NetThread instances that report back through handler. The handler
 * parses the JSON reply, puts entries at the top or the bottom depending on the action field set
 * just before the request, then refreshes the adapter and ends the pull animation. A side menu and
 * the title bar's right area open other screens.
 */
package altelor.enrepeater.english;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import altelor.enrepeater.english.adapter.ListView_day;
import altelor.enrepeater.english.bean.NetThread;
import altelor.enrepeater.english.common.PerWord;
import altelor.enrepeater.english.menu.ResideMenu;
import altelor.enrepeater.english.menu.ResideMenuItem;
import altelor.enrepeater.english.model.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	private ResideMenu resideMenu;
	private ResideMenuItem itemListen;
	private ResideMenuItem itemSpeak;
	private ResideMenuItem itemNews;
	private ResideMenuItem itemSettings;
	private ResideMenuItem itemBack;
	private LinearLayout leftLinearLayout, rightLinearLayout;
	private TextView titleText;
	private ListView_day mAdapter;

	/**
	 * Direction of the latest request, read by handler when the reply arrives rather than when the
	 * request is sent; "up" puts new entries at the head of Config.list, anything else appends
	 * them.
	 */
	private String action = "up";

	PullToRefreshListView mPullRefreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 设置窗口为透明
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("每日一句");
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLinearLayout = (LinearLayout) findViewById(R.id.rightLayout);
		setUpMenu();
		// initlist must run before the first NetThread starts, because handler calls mAdapter and
		// mPullRefreshListView on every message.
		initlist();
		// The check only warns; the request below is started whether or not a network is
		// connected.
		checkNetworkConnection();
		// 以列表首项的id请求最新数据
		int lastId;
        // The newest known id is the first entry's; an empty list, as on first launch, sends 0.
        if(Config.list.size()>0){
            lastId=Config.list.get(0).getId();
        }else{
            lastId=0;
        }
        action="up";
		new NetThread(handler, "1", lastId+"").start();
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is built, so it is bound
	 * to the main thread's looper and handleMessage may touch views. A message with what 0 carries
	 * the reply text in obj; what 1 shows the timeout toast.
	 */
	public Handler handler = new Handler() {
		private PerWord perWord;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String json = (String) msg.obj;
				try {
					// Expects an object with a "data" array; the opt getters below yield "" or 0
					// when a key is missing from an element.
					JSONArray jsonObjs = new JSONObject(json)
							.getJSONArray("data");
					for (int i = 0; i < jsonObjs.length(); i++) {
						JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
						String day = jsonObj.optString("day");
						String year = jsonObj.optString("year");
						String month = jsonObj.optString("month");
						int id = jsonObj.optInt("id");
						// 解码
						byte[] bytes = Base64.decode(jsonObj.optString("pic"),
								Base64.DEFAULT);
						Bitmap pic = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
						String china = jsonObj.optString("china");
						String english = jsonObj.optString("english");
						perWord = new PerWord(year, month, day, pic, china,
								english, id);
						// 刷新根据刷新的方向来判断列表先后
						if (action == "up") {
							Config.list.add(0, perWord);
						} else {
							Config.list.add(perWord);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MainActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				Toast.makeText(MainActivity.this, "网络错误，连接超时",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every message, errors included, so the pull indicator is released and the
			// list redrawn either way.
			mAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
            Log.e("-----", "" + msg.obj);
		}
	};

	/**
	 * The adapter wraps Config.list itself, so handler's additions show after notifyDataSetChanged
	 * without rebuilding the adapter.
	 */
	private void initlist() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.day_listview);
		mAdapter = new ListView_day(this, Config.list);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Sleeps one second off the main thread; onPostExecute then runs on the
						// main thread, where the id is read and action set before the request
						// starts.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								int lastId;
								if(Config.list.size()>0){
									// Pull-down asks with mode "1" and the first entry's id, for
									// entries newer than the top of the list.
									lastId=Config.list.get(0).getId();
								}else{
									lastId=0;
								}
								action = "up";
								new NetThread(handler, "1", lastId+"").start();
							}
						}.execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								int lastId;
								if(Config.list.size()>0){
									// Pull-up uses the last entry's id with mode "2" and action
									// "down", so the reply is appended at the bottom.
									lastId=Config.list.get(Config.list.size()-1).getId();
								}else{
									lastId=0;
								}

								action = "down";
								new NetThread(handler, "2", lastId+"").start();
							}
						}.execute();
					}
				});
	}

	/*
	 * 设置菜单
	 */
	private void setUpMenu() {
		// 侧滑框
		resideMenu = new ResideMenu(this);
		// attachToActivity binds the menu to this activity; setMenuListener registers the empty
		// callbacks of menuListener.
		resideMenu.setBackground(R.drawable.bg_01);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);
		// 设置侧滑动画
		resideMenu.setScaleValue(0.6f);
		// 设置菜单项
		itemListen = new ResideMenuItem(this, R.drawable.icon_listen, "听力");
		itemSpeak = new ResideMenuItem(this, R.drawable.icon_kouyu, "口语");
		itemNews = new ResideMenuItem(this, R.drawable.icon_gongju, "工具");
		itemSettings = new ResideMenuItem(this, R.drawable.icon_shezhi, "设置");
		itemBack = new ResideMenuItem(this, R.drawable.icon_tuichu, "退出");
		// 设置菜单项点击事件
		itemListen.setOnClickListener(this);
		itemSpeak.setOnClickListener(this);
		itemNews.setOnClickListener(this);
		itemBack.setOnClickListener(this);
		itemSettings.setOnClickListener(this);
		// 菜单项添加到侧滑框
		resideMenu.addMenuItem(itemListen, 0);
		resideMenu.addMenuItem(itemSpeak, 0);
		resideMenu.addMenuItem(itemNews, 0);
		resideMenu.addMenuItem(itemSettings, 0);
		resideMenu.addMenuItem(itemBack, 0);
		// 设置侧滑框不可用
		resideMenu.setSwipeDirectionDisable(1);
		// 标题栏左边点击事件
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.openMenu(0);
			}
		});
		// 标题栏右边点击事件
		rightLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						CollectionActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});
	}

	// 侧滑菜单的开关状态监听
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

		@Override
		public void openMenu() {

		}

		@Override
		public void closeMenu() {

		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the activity passes through the side menu and its return value is
		// reported; the activity's own super.dispatchTouchEvent is not called here.
		return resideMenu.dispatchTouchEvent(ev);
	}

	
	// 菜单项的点击事件
	@Override
	public void onClick(View view) {
		// Matches the clicked view by identity against the menu items created in setUpMenu; any
		// other view does nothing.
		if (view == itemListen) {
			Intent intent = new Intent(getApplicationContext(),
					ListenActivity.class);
			startActivity(intent);
		} else if (view == itemSpeak) {
			Intent intent = new Intent(getApplicationContext(),
					LWActivity.class);
			startActivity(intent);
		} else if (view == itemNews) {
			Intent intent = new Intent(getApplicationContext(),
					ResourceActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);    
		} else if (view == itemBack) {
			// killProcess ends the whole app process at once, without finishing this activity or
			// running its lifecycle callbacks.
			android.os.Process.killProcess(android.os.Process.myPid());// 退出
		} else if (view == itemSettings) {
			Intent intent = new Intent(getApplicationContext(),
					SettingActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	/*
	 * 获取侧滑框对象
	 * 
	 * @return ResideMenu
	 */
	public ResideMenu getResideMenu() {
		// Gives callers outside this class the menu built in setUpMenu; it is null until onCreate
		// has run.
		return resideMenu;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/*
	 * 网络连接检测
	 */
	private void checkNetworkConnection() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null test before
		// isConnected.
		if (networkInfo != null && networkInfo.isConnected()) {
			boolean isWifiConn = false;
			boolean isMobileConn = false;
			// The wifi and mobile flags only choose which log line is written.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifiConn = true;
			}
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				isMobileConn = true;
			}
			if (isWifiConn) {
				Log.i("Basic Network Demo", "getString(R.string.wifi_connection)");
			}
			if (isMobileConn) {
				Log.i("Basic Network Demo",
						"getString(R.string.mobile_connection)");
			}
		} else {
			Toast.makeText(this, "网络错误，请保持网络通畅", Toast.LENGTH_LONG).show();
			Log.i("Basic Network Demo", "getString(R.string.no_wifi_or_mobile)");
			new AlertDialog.Builder(MainActivity.this)
					.setTitle("警告")
					.setMessage("请保持网络通畅")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The positive button opens the system settings screen; the
									// negative one just dismisses the dialog.
									startActivity(new Intent(
											Settings.ACTION_SETTINGS));
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}
	}

}
