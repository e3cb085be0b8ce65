/*
 * Shows the listening screen: a list of stored groups, buttons to add a group through a dialog or
 * to open GroupOptActivity for editing or deleting, and a player bar that sends numbered commands
 * to MediaService. onCreate sets up the header, then the group list, then the player bar.
 * onRestart redraws the bar and reloads the list. Between onStart and onStop, a broadcast receiver
 * for "com.enrepeater.progress" rewrites the time label from each broadcast's position and
 * duration extras. Play state is kept in the shared EnApp object, and UIHelper.updatePlayBtnState
 * redraws the bar from it after each command.
 */
package altelor.enrepeater.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.common.DateTime;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.dialog.CurPlayListDialog;
import altelor.enrepeater.english.model.Group;

public class ListenActivity extends Activity {
	/**
	 * Application-wide object shared with other screens; the player buttons change its flags, and
	 * updatePlayBtnState reads them.
	 */
	private EnApp enapp;
	private GroupDAO groupdao;
	/**
	 * One Group instance is reused for every add; only its name is set before each groupdao.Add
	 * call.
	 */
	private Group groupmodel;
	private SongDAO songdao;
	private TextView titleText;
	private LinearLayout leftLinearLayout;
	private ListView listview;//listView_word
	private ImageButton ibtngroupadd,ibtngroupedit,ibtngroupdelete;
	private ImageButton ibtnsuspend,ibtnab,ibtnquickback,ibtnmore;
	private TextView tvsongtopic;//播放状态 主题
	private TextView tvtimetopic;//播放状态 时间
	private ConfigDAO configdao;
	/**
	 * Replaced by a new receiver in every onStart and unregistered in onStop, so it only receives
	 * while the activity is started.
	 */
	private EnRepeaterProgressBroadCastReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen);
		init();
		initGroupList();
		initPlayer();
	}
	@Override
	protected void onStart() {
		super.onStart();
		//注册获取进度广播
		receiver=new EnRepeaterProgressBroadCastReceiver();  
		IntentFilter filter=new IntentFilter("com.enrepeater.progress");  
		// Only broadcasts whose action is exactly "com.enrepeater.progress" reach the receiver;
		// any other action leaves the time label unchanged.
		registerReceiver(receiver, filter); 
	}
	@Override
	protected void onStop() {
		// onStart registers a new receiver each time.
		unregisterReceiver(receiver);
		super.onStop();
	}
	//广播接收器  
	public class EnRepeaterProgressBroadCastReceiver extends BroadcastReceiver {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        // Both extras default to 0 when missing and are in milliseconds; integer division by
	        // 1000 gives whole seconds, so a position of 65400 becomes 65 before DateTime formats
	        // it.
	        int position=intent.getIntExtra("position", 0);  
	        int duration=intent.getIntExtra("duration", 0);  
	        String curtime=DateTime.getTimeBySecond(position/1000);
	        String alltime=DateTime.getTimeBySecond(duration/1000);
	        // A receiver registered without a handler runs onReceive on the main thread, so the
	        // TextView can be set directly; the label reads current time, a slash, then total
	        // time.
	        tvtimetopic.setText(curtime+"/"+alltime);
	    }  
	}  
	private void init(){
		//设置沉浸式状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// The cast only works if the manifest names EnApp as the application class; otherwise it
		// throws ClassCastException.
		enapp=(EnApp)getApplication();
		groupdao=new GroupDAO(this);
		groupmodel=new Group();
		songdao=new SongDAO(this);
		configdao=new ConfigDAO(this);
		titleText = (TextView) findViewById(R.id.titleTextA);
		titleText.setText("英语听力");
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayoutA);
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ListenActivity.this.finish();
			}
		});
	}
	private void initGroupList(){
		ibtngroupadd=(ImageButton)findViewById(R.id.ibtnadd1);
		ibtngroupedit=(ImageButton)findViewById(R.id.ibtnedit1);
		ibtngroupdelete=(ImageButton)findViewById(R.id.ibtndelete1);
		// One factory builds all three listeners, and the button passed in picks the branch by
		// reference comparison with these fields, so they must be assigned before any click.
		ibtngroupadd.setOnClickListener(GroupIbtnClick(ibtngroupadd));
		ibtngroupedit.setOnClickListener(GroupIbtnClick(ibtngroupedit));
		ibtngroupdelete.setOnClickListener(GroupIbtnClick(ibtngroupdelete));
		listview = (ListView) findViewById(R.id.listView_word);
        // InitList uses listview, so it has to run after the lookup above.
        InitList();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView lv=(ListView)parent;
				// Each row is one HashMap from getHashMapGroup; a row without a "groupid" entry
				// would throw a NullPointerException on toString.
				Map<String, Object> map=(Map<String, Object>)lv.getItemAtPosition(position);
				String groupid=map.get("groupid").toString();
				Intent intent=new Intent();
				intent.putExtra("com.enrepeater.groupid",groupid);
				intent.setClass(ListenActivity.this,SongListActivity.class);
				ListenActivity.this.startActivity(intent);
			}
		});
	}
	private void initPlayer(){
		tvsongtopic=(TextView)findViewById(R.id.btnsongtopic);
		tvtimetopic=(TextView)findViewById(R.id.btntimetopic);
		tvsongtopic.setOnClickListener(PlayerTopicBtnClick(tvsongtopic));
		tvtimetopic.setOnClickListener(PlayerTopicBtnClick(tvtimetopic));
		ibtnsuspend=(ImageButton)findViewById(R.id.ibtnsuspend);
		ibtnab=(ImageButton)findViewById(R.id.ibtnab);
		ibtnquickback=(ImageButton)findViewById(R.id.ibtnquickback);
		ibtnmore=(ImageButton)findViewById(R.id.ibtnplayerlist);
		ibtnab.setBackgroundResource(R.drawable.ab1);
		ibtnsuspend.setBackgroundResource(R.drawable.icon_bofang);
		ibtnsuspend.setOnClickListener(PlayerBtnClick(ibtnsuspend));
		ibtnab.setOnClickListener(PlayerBtnClick(ibtnab));
		ibtnquickback.setOnClickListener(PlayerBtnClick(ibtnquickback));
		ibtnmore.setOnClickListener(PlayerBtnClick(ibtnmore));
		UIHelper.updatePlayBtnState(enapp,tvsongtopic, tvtimetopic, ibtnab, ibtnsuspend);//评估按钮状态
	}
	/**
	 * A new adapter is built from the database on every call, so calling it again after an add or
	 * on restart shows the current groups.
	 */
	private void InitList() {   
    	//生成动态数组，加入数据  
        ArrayList<HashMap<String, Object>> listItem = groupdao.getHashMapGroup();   
          
        //生成适配器的Item和动态数组对应的元素  
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,//数据源   
            R.layout.list_group,//ListItem的XML实现  
            new String[] {"title","count","img","groupid"},  
            new int[] {R.id.tvTitle,R.id.tvCount,R.id.ivImg,R.id.tvgroupid}  
        );       
        listview.setAdapter(listItemAdapter);
	}   
	private View.OnClickListener GroupIbtnClick(final ImageButton ibtn){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ibtn==ibtngroupadd){
					AddGroupDialog();
				}else if(ibtn==ibtngroupedit){
					Intent intent=new Intent();
					// Edit and delete open the same GroupOptActivity; the
					// "com.enrepeater.groupopt" extra tells it which one, "1" for edit and "2" for
					// delete.
					intent.putExtra("com.enrepeater.groupopt","1");
					intent.setClass(ListenActivity.this, GroupOptActivity.class);
					ListenActivity.this.startActivity(intent);
				}else if(ibtn==ibtngroupdelete){
					Intent intent=new Intent();
					intent.putExtra("com.enrepeater.groupopt","2");
					intent.setClass(ListenActivity.this, GroupOptActivity.class);
					ListenActivity.this.startActivity(intent);
				}
			}
		};
	}
	@SuppressLint("InflateParams")
	protected void AddGroupDialog() {   
		// Created in code and set as the dialog's only content view, so its text is read straight
		// from this reference in the confirm handler.
		final EditText etGroupName=new EditText(this);
		etGroupName.setFocusable(true);//获取焦点
		AlertDialog.Builder builder = new AlertDialog.Builder(this);         
		builder.setMessage("请输入分组名称"); 
		builder.setTitle("提示");   
		builder.setView(etGroupName);   
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {   
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {  
	        	String groupname=etGroupName.getText().toString();
				if(groupname.equals("")){
					UIHelper.popupToast(ListenActivity.this,"分组名称不能为空");
					return;
				}else{
					//验证分组名称是否存在
					if(! groupdao.isExistGroupByGyGroupName(groupname)){
						// The new name is set on the shared groupmodel only after the duplicate
						// check fails to find it; after the insert, InitList reloads the list so
						// the new group shows.
						groupmodel.setGroupName(groupname);
						groupdao.Add(groupmodel);//入库
					    Toast toast=Toast.makeText(ListenActivity.this,groupname+"添加成功！", Toast.LENGTH_SHORT);   
					    toast.show(); 
					    dialog.dismiss(); 
					    InitList();//刷新列表
					}else{
						UIHelper.popupToast(ListenActivity.this,"分组名称已经存在");
						return ;
					}
				}
	        }   
	   });   
	   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {    
	           dialog.dismiss();   
	        }   
	   });   
	   builder.create().show();   
	}	
	/**
	 * Both status labels get a listener that opens PlayerActivity.
	 */
	private View.OnClickListener PlayerTopicBtnClick(final TextView btn){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ListenActivity.this, PlayerActivity.class); 
				ListenActivity.this.startActivity(intent); 
			}
		};
		
	}
	/**
	 * Every transport button sends MediaService an intent whose "optsort" extra picks the action;
	 * startService starts the service if needed and otherwise hands the intent to the running one.
	 */
	private View.OnClickListener PlayerBtnClick(final ImageButton ibtn){
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(ibtn==ibtnsuspend){
					//播放暂停
					Intent intent = new Intent(ListenActivity.this, MediaService.class); 
					intent.putExtra("optsort", 1);
					ListenActivity.this.startService(intent); 
					// The shared state in enapp is changed in the same click, not from a reply by
					// the service, so the redraw at the end of onClick already shows the new
					// state.
					enapp.setIsPlaying();
				}else if(ibtn==ibtnab){
					//AB复读
					Intent intent = new Intent(ListenActivity.this, MediaService.class); 
					intent.putExtra("optsort", 2);
					ListenActivity.this.startService(intent); 
					enapp.setAbFlag();
				}else if(ibtn==ibtnquickback){
					//快退
					Intent intent = new Intent(ListenActivity.this, MediaService.class); 
					intent.putExtra("optsort", 3);
					ListenActivity.this.startService(intent); 
				}else if(ibtn==ibtnmore){
					// CurPlayListDialog calls back through this listener with an option string.
					CurPlayListDialog.CurPlayListDialogListener curplaylistdialoglistener=new CurPlayListDialog.CurPlayListDialogListener(){
						//关闭对话框后的回调函数
						@Override
						public void back(String opt) {
							if(opt.equals("1")){
								
							}
						}
					};
					CurPlayListDialog dlg=new CurPlayListDialog(ListenActivity.this,R.style.CurPlayListDialog,curplaylistdialoglistener);
					dlg.show();
				}
				// Runs after every branch, including the one that only opens the list dialog.
				UIHelper.updatePlayBtnState(enapp,tvsongtopic, tvtimetopic, ibtnab, ibtnsuspend);//评估按钮状态
			}
		};
	}
	@Override
	protected void onRestart() {
		// onRestart follows onStop when the activity comes back to the front, so the bar and list
		// are read again to pick up playback or group changes made meanwhile.
		initPlayer();
		InitList();
		super.onRestart();
	}
}
