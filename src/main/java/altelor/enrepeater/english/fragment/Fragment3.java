/*
 * Records spoken practice clips with MediaRecorder, stores them in the speak group of the
 * database, and lists them with a play or delete action on each row. The speak button switches
 * flag between 0 (idle) and 1 (recording). Starting a recording launches a background thread that
 * posts a tick to myHandler each second; while flag is 1 the handler increments count and shows
 * the elapsed time. Stopping resets the counter, and if the recorder stopped cleanly AddSong
 * stores the file and initListData reloads the list. Recording is refused while the app's playing
 * state is 2, the value clickPlay sets when it plays a clip through MediaService.
 */
package altelor.enrepeater.english.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.bean.MediaService;
import altelor.enrepeater.english.common.DateTime;
import altelor.enrepeater.english.common.StringOpt;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.dialog.OKCancelOptDialog;
import altelor.enrepeater.english.dialog.SongOptDialog;
import altelor.enrepeater.english.model.CurPlay;
import altelor.enrepeater.english.model.Song;

public class Fragment3 extends Fragment implements View.OnClickListener {
	private EnApp enapp;
	private CurPlayDAO curplaydao;
	private CurPlay curplaymodel;
	private GroupDAO groupdao;
	private Song songmodel;
	private SongDAO songdao;
	private TextView tvtime;
	private ListView listview;
	// 记录当前录音秒数
	int count;
	// 是否正在录音
	int flag;
	/**
	 * Set by startRecord and read later by stopRecord and AddSong, so both refer to the most
	 * recent recording.
	 */
	private String songpath;
	private String songname;

	/**
	 * Created on the main thread in setupView; the tick thread posts to it so that tvtime is
	 * updated on the UI thread.
	 */
	private Handler myHandler;
	/**
	 * Created by the first RefreshView; onDestroyView interrupts it and sets it back to null.
	 */
	private Thread thread;
	private MediaRecorder mediarec;

	private MyListAdapter adapter;
	private TextView tvhavenosong;

	private ImageButton ibtnspeak;

	// Fragment中的上下文对象
	private Context mContext;

	private View parentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must run before setupView and initListData, because initListData needs songdao and
		// the listview that setupView finds.
		parentView = inflater.inflate(R.layout.f3, null);
		init();
		setupView();
		initListData();
		return parentView;
	}

	private void init() {
		flag = 0;
		count = 0;
		// The application object holds the playing state shared with clickPlay.
		enapp = (EnApp) getActivity().getApplication();
		// The application context is what MyListAdapter uses to inflate its rows.
		mContext = getActivity().getApplicationContext();
		groupdao = new GroupDAO(getActivity());
		songmodel = new Song();
		songdao = new SongDAO(getActivity());
		curplaydao = new CurPlayDAO(getActivity());
		curplaymodel = new CurPlay();
	}

	private void setupView() {
		ibtnspeak = (ImageButton) parentView.findViewById(R.id.ibtnspeak);
		tvtime = (TextView) parentView.findViewById(R.id.tvtime);
		listview = (ListView) parentView.findViewById(R.id.lvmyspeak);
		tvhavenosong = (TextView) parentView.findViewById(R.id.tvhavenosong);
		ibtnspeak.setOnClickListener(this);

		// 实例化Handler
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 0x201 is the tick message that SendHandlerInTime sends. Ticks that arrive while
				// flag is 0 are ignored, so the thread can keep running between recordings.
				case 0x201:
					if (flag == 1) {// 如果正在录音
						count++;
						tvtime.setText(DateTime.getTimeBySecond(count));
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnspeak:
			// 2 is the playing state that clickPlay sets; in that state the button only shows a
			// toast.
			if (enapp.getIsPlaying() == 2) {
				UIHelper.popupToast(getActivity(), "当前是听力播放模式,不能练习口语");
				break;
			}
			if (flag == 0) {
				// The tick thread starts before the recorder. If startRecord fails, flag stays 0
				// and the ticks are not counted.
				RefreshView();
				if (!startRecord()) {
					UIHelper.popupToast(getActivity(), "录音失败");
					break;
				}
				flag = 1;// 标记正在录音
				UIHelper.popupToast(getActivity(), "正在录音中");
				ibtnspeak.setBackgroundResource(R.drawable.icon_speak1); // 录音时显示的图标
			} else if (flag == 1) {// 停止
				// stopRecord returns false when the recorder could not be stopped; the clip is
				// then dropped and its file deleted.
				boolean saved = stopRecord();
				ibtnspeak.setBackgroundResource(R.drawable.icon_speak);
				flag = 0;
				count = 0;
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				tvtime.setText(DateTime.getTimeBySecond(count));
				UIHelper.popupToast(getActivity(), "结束录音");
				// Uses the songname and songpath set by the last startRecord; a recording that
				// could not be stopped has no usable file and is not added.
				if (saved) {
					AddSong();
				} else {
					UIHelper.popupToast(getActivity(), "录音失败");
				}
			}
			break;

		default:
			break;
		}
	}

	private void AddSong() {
		// A group id of 0 means no speak group exists, so nothing is stored.
		int groupid = groupdao.getSpeakGroupId();
		if (groupid == 0) {// 不存在
			UIHelper.popupToast(getActivity(), "添加失败,我的口语分组不存在!");
		} else {// 存在
			songmodel.setGroupId(groupid);
			songmodel.setSongName(StringOpt.getFileNameNoExt(songname));
			// The stored name comes from the file name, while the path keeps the full file
			// location.
			songmodel.setSongPath(songpath);
			songdao.Add(songmodel);
			UIHelper.popupToast(getActivity(), "添加成功!");
			initListData();// 添加之后 刷新listview,有可能我的口语之前没有任何录音
		}
	}

	private void initListData() {
		// get speak list by groupid
		List<Song> list = songdao.getListByGroupId(groupdao.getSpeakGroupId());
		// An empty list hides the listview and shows the placeholder. A non-empty list gets a
		// fresh adapter each time, which also drops the previous adapter's cached rows.
		if (!list.isEmpty()) {
			// 初始化list view
			adapter = new MyListAdapter(list);
			listview.setAdapter(adapter);
			tvhavenosong.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			tvhavenosong.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
	}

	private boolean stopRecord() {// 停止录音
		boolean saved = true;
		// mediarec is null if no recording was ever started. It is released after both a clean and
		// a failed stop, and startRecord creates a new one each time.
		if (mediarec != null) {
			try {
				mediarec.stop();
			} catch (RuntimeException e) {
				// stop() throws when no audio was captured yet, and the file is not usable.
				saved = false;
				new File(songpath).delete();
			}
			mediarec.release();
		}
		return saved;
	}

	private void RefreshView() {
		try {
			if (thread == null) {
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						SendHandlerInTime();
					}
				});
			}
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 每秒发送一次计时消息
	protected void SendHandlerInTime() {
		// Loops until sleep is interrupted, and that interrupt is the only thing that ends the
		// thread; any other exception is logged and the loop goes on.
		do {
			try {
				myHandler.sendEmptyMessage(0x201);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (true);

	}

	private boolean startRecord() {// 开始录音
		try {
			mediarec = new MediaRecorder();
			mediarec.setAudioSource(MediaRecorder.AudioSource.MIC);
			// The recorder uses the default output format and encoder, while the file name gets
			// the .amr extension.
			mediarec.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mediarec.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			// 获取当前系统的日期和时间，作为音频文件名称
			songname = DateTime.getFileNameByDateTime() + ".amr";
			// The directory comes from the speak save path in ConfigDAO, and the file name from
			// the current date and time.
			songpath = getPathName() + "/" + songname;
			mediarec.setOutputFile(songpath);
			mediarec.prepare();
			mediarec.start();
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when setup or start threw. The recorder is released and false is returned,
		// so onClick leaves flag at 0.
		mediarec.release();
		return false;
	}

	@Override
	public void onDestroyView() {
		// Leaving the screen ends a running recording and the tick thread; the next recording
		// starts both again.
		if (flag == 1) {
			stopRecord();
			flag = 0;
		}
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		super.onDestroyView();
	}

	private String getPathName() {
		ConfigDAO configdao = new ConfigDAO(getActivity());
		String pathname = configdao.getSpeakSavePath();
		return pathname;
	}

	/**
	 * Returns how far pos lies from the screen centre. For example, on a 1080x1920 screen, pos
	 * (900, 300) gives (900-540, 300-960) = (360, -660). The row dialog uses this as its window
	 * offset.
	 */
	public int[] getHeightWidthByMiddleCoor(int pos[]) {
		int[] sswh = UIHelper.getScreenWidthHeight(getActivity());
		int loc[] = new int[2];
		loc[0] = pos[0] - sswh[0] / 2;
		loc[1] = pos[1] - sswh[1] / 2;
		return loc;
	}

	/**
	 * Caches one view per position in map and never uses convertView. Each row's view and click
	 * listener are therefore built once for the life of the adapter, and initListData replaces the
	 * adapter after every change.
	 */
	class MyListAdapter extends BaseAdapter {
		int count = 1;
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		List<Song> listsong = new ArrayList<Song>();

		public MyListAdapter(List<Song> song) {
			this.listsong = song;
		}

		public int getCount() {
			return listsong.size();
		}

		public Object getItem(int positon) {
			return listsong.get(positon);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int p, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder holder = null;
			// The first request for a position builds the row and its listener; later requests
			// reuse the cached view and its ViewHolder tag.
			if (map.get(p) == null) {
				LayoutInflater mInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = mInflater.inflate(R.layout.list_song, null);
				holder = new ViewHolder();
				holder.ibopt = (ImageButton) v.findViewById(R.id.ibopt);
				holder.tvsongname = (TextView) v.findViewById(R.id.tvsongname);
				holder.tvsongid = (TextView) v.findViewById(R.id.tvsongid);
				holder.ibopt.setFocusable(false);
				// The captured position is used to look up the song from the list when a dialog
				// answers.
				final int position = p;

				map.put(p, v);

				holder.ibopt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final OKCancelOptDialog.OKCancelOptDialogListener okcancellistener = new OKCancelOptDialog.OKCancelOptDialogListener() {
							@Override
							public void back(String opt) {
								// The dialog reports "0" for cancel and "1" for confirm; cancel
								// does nothing.
								if (opt.equals("0")) {// cancel
								} else if (opt.equals("1")) {// ok
									try {
										Song model = (Song) listview
												.getItemAtPosition(position);
										if (model != null) {
											int _id = model.getId();
											// A song whose id equals the stored current-play song
											// id is not deleted.
											if (_id == curplaydao.getSongId()) {// 之前要播放的歌曲Id和要删除的相等
												UIHelper.popupToast(
														getActivity(),
														"当前正在播放不能删除!");
											} else {// 不是当前播放的歌曲
												songdao.Delete(_id);
												// Reloads the list after a delete; if it is now
												// empty, the placeholder is shown.
												initListData();
												UIHelper.popupToast(
														getActivity(), "删除成功!");
											}
										} else {
											UIHelper.popupToast(getActivity(),
													"出错了,删除失败!");
										}
									} catch (Exception ex) {
										UIHelper.popupToast(getActivity(),
												"出错了,删除失败!");
									}
								}
							}
						};
						SongOptDialog.SongOptListener listener = new SongOptDialog.SongOptListener() {
							@Override
							public void back(String opt) {
								// "0" plays the song; "1" asks for confirmation before deleting.
								if (opt.equals("0")) {
									try {
										Song model = (Song) listview
												.getItemAtPosition(position);
										if (model != null) {
											int _id = model.getId();
											clickPlay(_id);
										} else {
											UIHelper.popupToast(getActivity(),
													"出错了,播放失败!");
										}
									} catch (Exception ex) {
										UIHelper.popupToast(getActivity(),
												"出错了,播放失败!");
									}
								} else if (opt.equals("1")) {
									OKCancelOptDialog okcanceldlg = new OKCancelOptDialog(
											getActivity(),
											R.style.OKCancelOptDialog,
											okcancellistener, "您确定要删除这首歌曲吗?");
									okcanceldlg.show();
								}

							}

							private void clickPlay(int _id) {
								// Saves the chosen song as the current-play entry before starting
								// MediaService with optsort 7. It then sets the playing state to
								// 2, which blocks recording in onClick.
								curplaymodel = new CurPlay(1, _id);
								curplaydao.Update(curplaymodel);
								Intent intent = new Intent(getActivity(),
										MediaService.class);
								intent.putExtra("optsort", 7);
								getActivity().startService(intent);
								enapp.setIsPlaying(2);
								UIHelper.popupToast(getActivity(), "即将播放:"
										+ songdao.getSongNameById(_id));
							}
						};

						// The option dialog is placed relative to the tapped button: its screen
						// location is turned into an offset from the screen centre, then moved 60
						// pixels left and 50 pixels up.
						final int[] loc = new int[2];
						v.getLocationOnScreen(loc);

						int[] mloc = getHeightWidthByMiddleCoor(loc);

						SongOptDialog dlg = new SongOptDialog(getActivity(),
								R.style.SongOptDialog, listener);
						Window win = dlg.getWindow();
						WindowManager.LayoutParams params = new WindowManager.LayoutParams();

						params.x = mloc[0] - 60;// 设置x坐标
						params.y = mloc[1] - 50;// 设置y坐标

						win.setAttributes(params);
						dlg.setCanceledOnTouchOutside(true);
						dlg.show();
					}
				});

				v.setTag(holder);
			} else {
				v = map.get(p);
				holder = (ViewHolder) v.getTag();
			}

			// The texts are set on every call, including for cached views, so they reflect the
			// current listsong.
			holder.tvsongname.setText(String.valueOf(listsong.get(p)
					.getSongName()));
			holder.tvsongid.setText(String.valueOf(listsong.get(p).getId()));
			return v;
		}
	}

	/**
	 * Stored as the tag of each row view so that cached rows can get their child views back
	 * without looking them up again.
	 */
	static class ViewHolder {
		TextView tvnum;
		TextView tvsongname;
		TextView tvsongid;
		ImageButton ibopt;
	}
}
