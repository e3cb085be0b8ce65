/*
 * Lists the user's saved words, loaded through WordDAO into the static Config.list_myword and
 * shown with a ListView_MyWord adapter. A popup menu either adds a word through a dialog that
 * inserts a row into tb_word, or sets the app-wide Chinese and English visibility flags on EnApp.
 * Each such change, a delete broadcast, and a return to this screen reloads the list. init must
 * run before initlist, because it creates the WordDAO and finds the ListView; onDestroy clears the
 * shared list and unregisters the receiver.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import altelor.enrepeater.english.adapter.ListView_MyWord;
import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.dao.DBOpenHelper;
import altelor.enrepeater.english.dao.WordDAO;
import altelor.enrepeater.english.model.Config;

public class MyWordActivity extends Activity {
	private LinearLayout leftLinearLayout, rightLinearLayout;
	private ListView listView;
	private ListView_MyWord myWordAdapter;
	private WordDAO myword;
	private PopupMenu pop;
	private LocalReceiver localReceiver;
	private IntentFilter intentFilter;
	private EnApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_word);
		init();
		initlist();
	}

	private void initlist() {
		
		// Each call replaces Config.list_myword with a fresh result of getListAll and builds a new
		// adapter over it, so callers that clear the list first are emptying the previous object.
		Config.list_myword = myword.getListAll();
		myWordAdapter = new ListView_MyWord(this, Config.list_myword);
		listView.setAdapter(myWordAdapter);
	}

	private void init() {
		app = (EnApp)getApplication();
		// 设置窗口为透明
		getWindow()
			.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayout);
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		intentFilter = new IntentFilter();
		// Only broadcasts with this exact action string reach LocalReceiver; a sender must use the
		// same string character for character.
		intentFilter.addAction("altelor.enrepeater.englisht.BROADCAST_DELETE_MYWORD");
		localReceiver = new LocalReceiver();
		registerReceiver(localReceiver, intentFilter);
		myword = new WordDAO(this);
		listView = (ListView) findViewById(R.id.listView_word);
	}

	/**
	 * Public with a single View parameter, the form a layout onClick attribute needs; the popup
	 * anchors to the view passed in.
	 */
	public void onpopupmenu(View button) {
		pop = new PopupMenu(MyWordActivity.this, button);
		pop.getMenuInflater().inflate(R.menu.popupmenu, pop.getMenu());
		pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			private EditText et_en;
			private EditText et_ch;
			private Button btn_ok;
			private Button btn_cancle;
			private Dialog dlg;
			private String stren;
			private  String strch;
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				// 添加单词
				case R.id.item1:
					pop.dismiss();
					dlg = new Dialog(MyWordActivity.this);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					dlg.setContentView(R.layout.dialog_myword_add);
					btn_ok =(Button)dlg.findViewById(R.id.ibtnok);
					btn_cancle=(Button)dlg.findViewById(R.id.ibtncancel);
					btn_ok.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							et_en=(EditText)dlg.findViewById(R.id.et_en_word);
							et_ch=(EditText)dlg.findViewById(R.id.et_ch_word);
							stren=et_en.getText().toString();
							strch=et_ch.getText().toString();
							
							// If either field is empty the dialog closes without writing anything.
							if(stren.equals("")||strch.equals("")){
								dlg.cancel();
							}else{
								SQLiteDatabase db;
								//创建SQLiteOpenHelper的实例。
								DBOpenHelper helper = new DBOpenHelper(getApplicationContext());
								//通过SQLiteOpenHelper实例来获取数据库连接
								db = helper.getWritableDatabase();
								ContentValues initialValues = new ContentValues();
								initialValues.put("english", stren);
								initialValues.put("chinese", strch);
								// Each added word is a new row holding the english and chinese
								// columns; the helper's database is closed right after the single
								// insert.
								db.insert("tb_word", null, initialValues);
								db.close();
								initialValues.clear();
								dlg.dismiss();
								Config.list_myword.clear();
								initlist();
							}
						}	
					});
					
					btn_cancle.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							dlg.cancel();
						}
					});
					Window window = dlg.getWindow(); 
				    WindowManager.LayoutParams wl = window.getAttributes(); 
				    wl.alpha = 0.65f; //设置透明度 
				    window.setAttributes(wl); 
					dlg.show();
					break;

				// 中文不可见
				case R.id.item2:
					pop.dismiss();
					// Stores the flag on the application object, so it outlives this activity; the
					// list and adapter are then rebuilt from the database.
					app.setShowCh(false);
					Config.list_myword.clear();
					initlist();
					break;
				
				// 英文不可见
				case R.id.item3:
					pop.dismiss();
					app.setShowEn(false);
					Config.list_myword.clear();
					initlist();
					break;

				// 中文可见
				case R.id.item4:
					pop.dismiss();
					app.setShowCh(true);
					Config.list_myword.clear();
					initlist();
					break;
					
				// 英文可见
				case R.id.item5:
					pop.dismiss();
					app.setShowEn(true);
					Config.list_myword.clear();
					initlist();
					break;
				}
				// Every case returns false, including items the switch does not handle.
				return false;
			}
		});
		pop.show();
	}

	@Override
	protected void onDestroy() {
		// The list is static, so it is emptied here instead of keeping rows after the screen
		// closes.
		Config.list_myword.clear();
		unregisterReceiver(localReceiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Reloads before super.onRestart when coming back from another screen, picking up rows
		// changed elsewhere.
		initlist();
		super.onRestart();
	}

	class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Same reload as the menu actions: empty the old list, then query the database again.
			Config.list_myword.clear();
			initlist();
		}
	}
}
