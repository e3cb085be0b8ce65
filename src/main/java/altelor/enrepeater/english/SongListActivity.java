/*
 * Lists the songs of one group, chosen by the "com.enrepeater.groupid" intent extra and loaded
 * through SongDAO, under a small player bar. Playback is driven by sending startService requests
 * to MediaService with an int "optsort" extra. Tapping a song, or choosing play in its option
 * dialog, writes a CurPlay row and then sends optsort 7. A receiver registered for
 * "com.enrepeater.progress" writes the position and duration into the time label, and onDestroy
 * unregisters it. Shared play and A-B state lives in EnApp, and UIHelper.updatePlayBtnState
 * redraws the bar from that state after each action.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.common.DateTime;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.dialog.CurPlayListDialog;
import altelor.enrepeater.english.dialog.CurPlayListDialog.CurPlayListDialogListener;
import altelor.enrepeater.english.dialog.OKCancelOptDialog;
import altelor.enrepeater.english.dialog.OKCancelOptDialog.OKCancelOptDialogListener;
import altelor.enrepeater.english.dialog.SongOptDialog;
import altelor.enrepeater.english.dialog.SongOptDialog.SongOptListener;
import altelor.enrepeater.english.model.CurPlay;
import altelor.enrepeater.english.model.Group;
import altelor.enrepeater.english.model.Song;

public class SongListActivity extends Activity {

	private ListView listview;
	private TextView tvsongtopic,tvtimetopic;
	private ImageButton ibtnblueback,ibtnaddsong;
	private ImageButton ibtnsuspend,ibtnab,ibtnquickback,ibtnmore;
	private Context mContext;
	private TextView tvgroupname,tvhavenosong;
	//数据库
	private SongDAO songdao;
	private CurPlayDAO curplaydao;
	private GroupDAO groupdao;
	/**
	 * Registered in initPlayer and unregistered in onDestroy; the two calls must stay paired.
	 */
	private EnRepeaterProgressBroadCastReceiver receiver;
	private EnApp enapp;
	/**
	 * A new adapter replaces this one each time initListData finds songs. This also drops the old
	 * adapter's cached rows.
	 */
	private MyListAdapter adapter;
	
	/**
	 * This must be a decimal integer string. Both Integer.valueOf and Integer.parseInt throw
	 * NumberFormatException when the extra is missing or not numeric.
	 */
	private String groupid;
	private Group groupmodel;
	private CurPlay curplaymodel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_list);
		mContext = getApplicationContext();
		init();
	}
	
	@Override
	protected void onRestart() {
		// The list and player bar are rebuilt on return, so changes made while another activity
		// was in front show up.
		initListData();
		UIHelper.updatePlayBtnState(enapp, tvsongtopic, tvtimetopic, ibtnab, ibtnsuspend);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/** 初始化控件* */
	private void init() {
		//通过代码方式将状态栏全透明，虚拟键全透明
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		//获取intent
		groupid=getIntent().getStringExtra("com.enrepeater.groupid");
		//常用全局量
		enapp=(EnApp)getApplication();
		//常用数据访问对象
		songdao=new SongDAO(this);
		// groupid and the DAOs are set before initBtn and initListData, which use them. initPlayer
		// runs last because it assigns the views that updatePlayBtnState needs.
		curplaydao=new CurPlayDAO(this);
		//初始化按钮
		initBtn();
		//绑定listview数据
		initListData();
		//绑定listview事件
		initListListener();
		//初始化播放器
		initPlayer();
	}

	private void initBtn() {
		//初始化控件
		ibtnblueback=(ImageButton)findViewById(R.id.ibtnblueback);
		ibtnaddsong=(ImageButton)findViewById(R.id.ibtnaddsong);
		tvgroupname=(TextView)findViewById(R.id.tvgroupname);
		listview=(ListView)findViewById(R.id.listView_word);
		tvhavenosong=(TextView)findViewById(R.id.tvhavenosong);
		//绑定事件
		ibtnblueback.setOnClickListener(TopBtnClck(ibtnblueback));
		ibtnaddsong.setOnClickListener(TopBtnClck(ibtnaddsong));
		
		//取得对应的类组对象
		groupdao=new GroupDAO(this);
		// The group record is used only to fill the header name.
		groupmodel=groupdao.getModel(Integer.valueOf(groupid));
		
		//设置组描述
		tvgroupname.setText(groupmodel.getGroupName());
		
	}
	
	private void initListData(){
		//取得该类组对应的歌曲列表
		List<Song> list=songdao.getListByGroupId(Integer.parseInt(groupid));
		
		// For an empty list, only the visibility changes: the placeholder text shows and the
		// ListView is hidden, but any previous adapter stays attached.
		if(!list.isEmpty()){
			//绑定适配器
			adapter=new MyListAdapter(list);
			listview.setAdapter(adapter);
			tvhavenosong.setVisibility(TextView.GONE);
			listview.setVisibility(ListView.VISIBLE);
		}else{
			tvhavenosong.setVisibility(TextView.VISIBLE);
			listview.setVisibility(ListView.GONE);
		}
	}
	
	private void initListListener(){
		listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked item is the Song returned by the adapter's getItem. Its database id,
				// not the row position, is what gets played.
				ListView lv=(ListView)parent;
				Song model=(Song)lv.getItemAtPosition(position);
				int songid=model.getId();
				
				//单击时获取单击处的歌曲id,并开始播放
				clickPlay(songid);
			}
		});
	}
	
	
	private void initPlayer(){
		//初始化控件
		tvsongtopic=(TextView)findViewById(R.id.btnsongtopic);
		tvtimetopic=(TextView)findViewById(R.id.btntimetopic);
		//绑定事件
		tvsongtopic.setOnClickListener(this.PlayerTopicBtnClick(tvsongtopic));
		tvtimetopic.setOnClickListener(this.PlayerTopicBtnClick(tvtimetopic));
		
		ibtnsuspend=(ImageButton)findViewById(R.id.ibtnsuspend);
		ibtnab=(ImageButton)findViewById(R.id.ibtnab);
		ibtnquickback=(ImageButton)findViewById(R.id.ibtnquickback);
		ibtnmore=(ImageButton)findViewById(R.id.ibtnplayerlist);
		
		// These are starting images only; updatePlayBtnState at the end of this method redraws
		// them from the EnApp state.
		ibtnab.setBackgroundResource(R.drawable.ab1);
		
		//设定图标本身初始状态
		ibtnsuspend.setBackgroundResource(R.drawable.icon_zanting);
		//绑定事件
		ibtnsuspend.setOnClickListener(this.PlayerBtnClick(ibtnsuspend));
		ibtnab.setOnClickListener(this.PlayerBtnClick(ibtnab));
		ibtnquickback.setOnClickListener(this.PlayerBtnClick(ibtnquickback));
		ibtnmore.setOnClickListener(this.PlayerBtnClick(ibtnmore));
		
		//注册接收器,接收当前播放器的状态.
        receiver = new EnRepeaterProgressBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.enrepeater.progress");
        registerReceiver(receiver, filter);
        
        //重新绑定播放器图标状态
        UIHelper.updatePlayBtnState(enapp, tvsongtopic, tvtimetopic, ibtnab,ibtnsuspend);
        
	}
	
	/**
	 * One factory serves all four buttons and tells them apart by identity. The suspend, A-B and
	 * quick-back buttons send optsort 1, 2 and 3. The EnApp toggles for the first two happen
	 * before the redraw, so the bar shows the new state.
	 */
	private OnClickListener PlayerBtnClick(final ImageButton ibtn){
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SongListActivity.this, MediaService.class);
				if(ibtn==ibtnsuspend){
					intent.putExtra("optsort", 1);
					enapp.setIsPlaying();
				}else if(ibtn==ibtnab){
					intent.putExtra("optsort", 2);
					enapp.setAbFlag();
				}else if(ibtn==ibtnquickback){
					intent.putExtra("optsort", 3);
				}else if(ibtn==ibtnmore){
					CurPlayListDialogListener curplaylistdialoglistener=new CurPlayListDialogListener(){
						@Override
						public void back(String opt) {
							if(opt.equals("1")){
								
							}
						}
					};
					CurPlayListDialog dlg=new CurPlayListDialog(SongListActivity.this, R.style.CurPlayListDialog, curplaylistdialoglistener);
					dlg.show();
				}
				startService(intent);
				//重新绑定播放器图标状态
                UIHelper.updatePlayBtnState(enapp, tvsongtopic, tvtimetopic, ibtnab,ibtnsuspend);
			}};
	}
	/**
	 * Both the song title and the time label open PlayerActivity.
	 */
	private OnClickListener PlayerTopicBtnClick(final TextView topic){
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SongListActivity.this, PlayerActivity.class);
				startActivity(intent);
			}
		};
	}
	private OnClickListener TopBtnClck(final ImageButton ibtn){
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(ibtn==ibtnblueback){
					finish();
				}else if(ibtn==ibtnaddsong){
					Intent intent=new Intent();
				    // The same group id is passed on under the same key that this activity reads.
				    intent.putExtra("com.enrepeater.groupid", groupid);
				    intent.setClass(SongListActivity.this,SelDirActivity.class);
					startActivity(intent);
				}
			}};
	}
	/**
	 * The current-play row is updated before the service request is sent. The playing state is set
	 * to 2 before the bar is redrawn.
	 */
	private void clickPlay(int _id){
		//更新当前播放表
		curplaymodel=new CurPlay(1,_id);
		curplaydao.Update(curplaymodel);
		
		Intent intent = new Intent(SongListActivity.this, MediaService.class);
		intent.putExtra("optsort", 7);
		startService(intent);
		
		//设置当前状态为播放状态
		enapp.setIsPlaying(2);
		//重新绑定播放器图标状态
        UIHelper.updatePlayBtnState(enapp,tvsongtopic, tvtimetopic, ibtnab,ibtnsuspend);
        
        UIHelper.popupToast(SongListActivity.this, "即将播放:"+songdao.getSongNameById(_id));
	}
	
	/**
	 * Turns screen coordinates into offsets from the screen centre. For example, on a 1080x1920
	 * screen the point (900,1500) becomes (360,540).
	 */
	public int[] getHeightWidthByMiddleCoor(int[] pos){
		int[] screen=UIHelper.getScreenWidthHeight(SongListActivity.this);
		
		int[] loc={(pos[0]-screen[0]/2),(pos[1]-screen[1]/2)};
		
		return loc;
	}
	/**
	 * 重写一个BroadCastReceiver接收进度通知，更新标题栏
	 * 
	 * */
	public class EnRepeaterProgressBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Missing extras default to 0. Milliseconds become whole seconds by integer division,
			// so 65432 gives 65.
			int position=intent.getIntExtra("position", 0);
			int duration=intent.getIntExtra("duration", 0);
			
			String curtime=DateTime.getTimeBySecond(position/1000);
			String alltime=DateTime.getTimeBySecond(duration/1000);
			tvtimetopic.setText(curtime+"/"+alltime);
		}
	}
	/**新建一个MyListAdapter，实现ListView适配器*/
	class MyListAdapter extends BaseAdapter{
		int count=1;
		/**
		 * Holds one inflated row per position for the adapter's whole life. convertView is never
		 * used, so each position is inflated only once and then returned again.
		 */
		HashMap<Integer,View> map=new HashMap<Integer,View>();
		List<Song> listsong=new ArrayList<Song>();
		
		public MyListAdapter(List<Song> song){
			listsong=song;
		}
		@Override
		public int getCount() {
			return listsong.size();
		}

		@Override
		public Object getItem(int position) {
			return listsong.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if(map.get(position)==null){
				LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view=inflater.inflate(R.layout.list_song, null);
				holder=new ViewHolder();
				holder.ibopt=(ImageButton)view.findViewById(R.id.ibopt);
				holder.tvsongname=(TextView)view.findViewById(R.id.tvsongname);
				holder.tvsongid=(TextView)view.findViewById(R.id.tvsongid);
				
				// Without this, the focusable button inside the row would stop the list's own item
				// clicks from firing.
				holder.ibopt.setFocusable(false);
				
				// Only the position is captured. The Song is looked up again through listview when
				// the delete or play option is chosen.
				final int index=position;
				//将位置编号:0,1,2,3...和每一行的视图放入map集合.
				map.put(position, view);
				holder.ibopt.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						OKCancelOptDialogListener okcancellistener =new OKCancelOptDialogListener(){
							@Override
							public void back(String opt) {
								// "0" means cancel; only "1" deletes, and any other value does
								// nothing.
								if(!opt.equals("0")){
									if(opt.equals("1")){
										try{
											Song model=(Song)listview.getItemAtPosition(index);
											if(model!=null){
												int _id=model.getId();
												// The song that curplaydao reports as current is
												// refused with a toast instead of being deleted.
												if(_id==curplaydao.getSongId()){
													UIHelper.popupToast(SongListActivity.this, "当前正在播放不能删除!");
												}else{
													songdao.Delete(_id);
													// Rebuilding the adapter discards the cached rows,
													// whose positions would otherwise no longer match
													// the shortened list.
													initListData();
													UIHelper.popupToast(SongListActivity.this, "删除成功!");
												}
											}else{
												UIHelper.popupToast(SongListActivity.this, "出错了,删除失败!");
											}
										}catch(Exception ex){
											UIHelper.popupToast(SongListActivity.this, "出错了,删除失败!");
										}
									}
								}
							}};
						
						SongOptListener listener =new SongOptDialog.SongOptListener(){
							@Override
							public void back(String opt) {
								// "0" plays the row's song; "1" opens a confirmation dialog that
								// uses okcancellistener above.
								if(opt.equals("0")){
									try{
										Song model=(Song)listview.getItemAtPosition(index);
										if(model!=null){
											int _id=model.getId();
											clickPlay(_id);
										}else{
											UIHelper.popupToast(SongListActivity.this, "出错了,播放失败!");
										}
									}catch(Exception ex){
										UIHelper.popupToast(SongListActivity.this, "出错了,播放失败!");
									}
								}else if(opt.equals("1")){
									OKCancelOptDialog okcanceldlg=new OKCancelOptDialog(SongListActivity.this, R.style.OKCancelOptDialog, okcancellistener,"您确定要删除这首歌曲吗?");
									okcanceldlg.show();	
								}		
							}};
						int[] loc=new int[2];
						v.getLocationOnScreen(loc);
						int[] mloc=getHeightWidthByMiddleCoor(loc);
						
						SongOptDialog dlg=new SongOptDialog(SongListActivity.this, R.style.SongOptDialog, listener);
						Window win = dlg.getWindow();
						// A new LayoutParams object replaces the dialog window's attributes rather
						// than editing the existing ones.
						WindowManager.LayoutParams params = new WindowManager.LayoutParams();
						// The dialog is moved 60 px left and 50 px up from the button's offset, so
						// (360,540) becomes (300,490).
						params.x = mloc[0]-60;
						params.y = mloc[1]-50;
						win.setAttributes(params);
						//打开点击dialog外框取消
						dlg.setCanceledOnTouchOutside(true);
						dlg.show();
					}});
				view.setTag(holder);
			}else{
				
				view=map.get(position);
				holder=(ViewHolder)view.getTag();
			}
			
			// The text is set on every call, both for newly inflated rows and for cached ones.
			holder.tvsongname.setText(String.valueOf(listsong.get(position).getSongName()));
			holder.tvsongid.setText(String.valueOf(listsong.get(position).getId()));

			return view;
		}

	}
	/**
	 * Holds a row's child views and is stored as that row's tag, so cached rows can reach their
	 * views again.
	 */
	static class ViewHolder{
		TextView tvsongname,tvnum,tvsongid;
		ImageButton ibopt;
	}
}
