/*
 * Runs the playback screen for the song the app currently holds. init must run first because it
 * sets enapp, which initPlayer and initLrc read, and initPlayer must run before initLrc because it
 * binds lrc_view. Each control button starts MediaService with an integer "optsort" code and then
 * redraws the buttons from the app's state. Playback progress comes back through a receiver for
 * "com.enrepeater.progress", registered in initPlayer and unregistered in onDestroy. That receiver
 * stores position and duration in fields shared with LrcIndex, then refreshes the time label, the
 * seek bar and the highlighted lyric line.
 */
package altelor.enrepeater.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.common.DateTime;
import altelor.enrepeater.english.common.LrcProcess;
import altelor.enrepeater.english.common.LrcView;
import altelor.enrepeater.english.common.StringOpt;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;

@SuppressLint("HandlerLeak") public class PlayerActivity extends Activity {

	private TextView tvtimetopic;

	private ImageButton ibtnback;
	private ImageButton ibtnquickback;
	private ImageButton ibtnprevious;
	private ImageButton ibtnab;
	private ImageButton ibtnsuspend;
	private ImageButton ibtnnext;
	private ImageButton ibtnquickstep;

	private SongDAO songdao;
	private CurPlayDAO curplaydao;

	private SeekBar seekbar;
	private LrcView lrc_view;
	
	private EnApp enapp;
	
	
	private List<LrcProcess.LrcContent> lrcList = new ArrayList<LrcProcess.LrcContent>();
	/**
	 * Last lyric line chosen by LrcIndex; it is kept between calls so a lookup that matches no
	 * line leaves the highlight where it was.
	 */
	private int index = 0;
	public LrcProcess mLrcProcess;
	/**
	 * Playback position and length that LrcIndex works from; they only change while the app
	 * reports play state 2.
	 */
	private int CurrentTime = 0;
	private int CountTime = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_player);
		
		init();
		
		initPlayer(); // 初始化播放器
		
		initLrc(); // 初始化歌词
		
		
	}

	@Override
	protected void onRestart() {
		// Brings the time label and the AB and pause buttons back in line with the app state when
		// the screen returns from the background.
		UIHelper.updatePlayBtnState(enapp, null, tvtimetopic, ibtnab, ibtnsuspend);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call in initPlayer.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void init() {
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
		  
		  enapp = (EnApp) getApplication();
		  
			songdao = new SongDAO(this);
			
			curplaydao = new CurPlayDAO(this);
	
	}
		@SuppressLint("ClickableViewAccessibility")
		private void initPlayer() {
	
			tvtimetopic = (TextView) findViewById(R.id.btntimetopic);
			ibtnback = (ImageButton) findViewById(R.id.ibtnback);
			ibtnquickback = (ImageButton) findViewById(R.id.ibtnquickback);
			ibtnprevious = (ImageButton) findViewById(R.id.ibtnprevious);
			ibtnab = (ImageButton) findViewById(R.id.ibtnab);
			ibtnsuspend = (ImageButton) findViewById(R.id.ibtnsuspend);
			ibtnnext = (ImageButton) findViewById(R.id.ibtnnext);
			ibtnquickstep = (ImageButton) findViewById(R.id.ibtnquickstep);
	
			seekbar = (SeekBar) findViewById(R.id.seekBar1);
			lrc_view = (LrcView) findViewById(R.id.LyricShow);
			
			 // The fourth song-info element becomes the seek bar maximum; a non-numeric value
			 // throws NumberFormatException here.
			 int alltime = Integer.parseInt(enapp.getSongInfo()[3]);
			 
			seekbar.setMax(alltime);
	
					seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						}
	
	
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
	
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
	
			ibtnback.setOnClickListener(PlayerBtnClick(ibtnback));
			ibtnquickback.setOnClickListener(PlayerBtnClick(ibtnquickback));
			ibtnprevious.setOnClickListener(PlayerBtnClick(ibtnprevious));
			ibtnab.setOnClickListener(PlayerBtnClick(ibtnab));
			ibtnsuspend.setOnClickListener(PlayerBtnClick(ibtnsuspend));
			ibtnnext.setOnClickListener(PlayerBtnClick(ibtnnext));
			ibtnquickstep.setOnClickListener(PlayerBtnClick(ibtnquickstep));
	
			ibtnab.setBackgroundResource(R.drawable.ab1);
			ibtnsuspend.setBackgroundResource(R.drawable.icon_zanting);
			
			UIHelper.updatePlayBtnState(enapp, null, tvtimetopic, ibtnab, ibtnsuspend);
			
			
			// 注册广播
			receiver = new EnRepeaterProgressBroadCastReceiver();
			IntentFilter filter = new IntentFilter("com.enrepeater.progress");
			registerReceiver(receiver, filter);
			
		}
		
		
		private void initLrc() {
			String[] songinfo = enapp.getSongInfo();
			
			// An empty lyric name skips loading, so lrcList stays empty and LrcIndex keeps
			// returning its last index, initially 0.
			if (!songinfo[2].equals("")) {
				mLrcProcess = new LrcProcess();
				mLrcProcess.readLRC(StringOpt.getLrcFilePath(songinfo[2]));
				lrcList = mLrcProcess.getLrcContent();
				lrc_view.setSentenceEntities(lrcList);
				lrc_view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_z));
	
			}
		}
		
		/**
		 * Builds one listener per button, capturing that button so the shared onClick can tell
		 * which one was pressed.
		 */
		private View.OnClickListener PlayerBtnClick(final ImageButton ibtn) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(PlayerActivity.this, MediaService.class);
					
					
					
					if (ibtn == ibtnback) {
						PlayerActivity.this.finish();
					}else if (ibtn == ibtnquickback){
						intent.putExtra("optsort", 3);
					}
					else if (ibtn == ibtnprevious){
						intent.putExtra("optsort", 5);
					}
					else if (ibtn == ibtnab){
						// The AB and pause buttons also update the app's AB and playing flags, so
						// updatePlayBtnState below can pick the matching images.
						intent.putExtra("optsort", 2);
						
						enapp.setAbFlag();
					}
					else if (ibtn == ibtnsuspend){
						intent.putExtra("optsort", 1);
						
						enapp.setIsPlaying();
					}
					else if (ibtn == ibtnnext){
						intent.putExtra("optsort", 6);
					}
					else if (ibtn == ibtnquickstep){
						intent.putExtra("optsort", 4);
					}
					
					PlayerActivity.this.startService(intent);
					
					UIHelper.updatePlayBtnState(enapp, null, tvtimetopic, ibtnab, ibtnsuspend);
					
					
					
				}
			};
		}
		
		
		private EnRepeaterProgressBroadCastReceiver receiver;
		int position,duration;
		public class EnRepeaterProgressBroadCastReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				position = intent.getIntExtra("position", 0);
				
				duration = intent.getIntExtra("duration", 0);
				
				// Position and duration are divided by 1000 before formatting, so they arrive in
				// milliseconds.
				String curtime = DateTime.getTimeBySecond(position / 1000);
				String alltime = DateTime.getTimeBySecond(duration / 1000);
				tvtimetopic.setText(curtime + "/" + alltime);
				
				lrc_view.SetIndex(LrcIndex());
				lrc_view.invalidate();
				
				// 更新进度条
				seekbar.setProgress(position);
			}

		}
		public int LrcIndex() {
			if (enapp.getIsPlaying() == 2) {
				CurrentTime = position;
				CountTime = duration;
			}
			if (CurrentTime < CountTime) {
				for (int i = 0; i < lrcList.size(); i++) {
					if (i < lrcList.size() - 1) {
						if (CurrentTime < lrcList.get(i).getLrc_time() && i == 0) {
							index = i;
						}
						if (CurrentTime > lrcList.get(i).getLrc_time() && CurrentTime < lrcList.get(i + 1).getLrc_time()) {
							index = i;
						}
					}
					if (i == lrcList.size() - 1 && CurrentTime > lrcList.get(i).getLrc_time()) {
						index = i;
					}
				}
			}
			return index;
	}

}
