/*
 * Lets the user browse the file system from /mnt/sdcard, tick folders and media files, and add
 * them as songs to the group whose id arrives in the "com.enrepeater.groupid" extra. initListData
 * lists the directory in strcurpath and stores that directory in file, which the up-one-level
 * button reads. Pressing OK walks the ticked rows through the adapter's mChecked list. Ticked
 * folders are scanned recursively through addDirSong, and every media file is saved through
 * SongDAO in addSong, which counts saved records in addcount.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altelor.enrepeater.english.common.StringOpt;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.Song;

public class SelDirActivity extends Activity {

	private ImageButton ibtnback;
	private ImageButton ibtndirback;
	private ImageButton ibtnokback;

	private ListView listview;

	private CheckBox chkall;

	/**
	 * Directory last listed by initListData, used as the starting point for going up one level.
	 */
	private File file;

	private String strcurpath;

	private TextView tvcurpath;

	private MyListAdapter adapter;

	private Context mContext;
	
	
	
	private String groupid;
	private SongDAO songdao;
	
	/**
	 * Number of songs saved during OK presses; zero means nothing was added and the screen stays
	 * open.
	 */
	int addcount = 0;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_dir);
		
		groupid = getIntent().getStringExtra("com.enrepeater.groupid");
		songdao = new SongDAO(this);
		// The application context is what the adapter uses to get its layout inflater.
		mContext = getApplicationContext();
		
		init();

	}

	private void init() {
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
		strcurpath = "/mnt/sdcard";
		ibtnback = (ImageButton) findViewById(R.id.ibtnback);
		ibtndirback = (ImageButton) findViewById(R.id.ibtndirback);
		ibtnokback = (ImageButton) findViewById(R.id.ibtnokback);
		tvcurpath = (TextView) findViewById(R.id.tvcurpath);
		listview = (ListView) findViewById(R.id.listView_word);

		chkall = (CheckBox) findViewById(R.id.chball);

		ibtnback.setOnClickListener(IbtnClck(ibtnback));
		ibtndirback.setOnClickListener(IbtnClck(ibtndirback));
		ibtnokback.setOnClickListener(IbtnClck(ibtnokback));

		// 全选
		chkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (chkall.isChecked()) {
							// Toggling select-all rescans the current directory and builds a new
							// adapter with every row ticked or unticked, which discards individual
							// ticks.
							adapter = new MyListAdapter(initListData(), 1);
							listview.setAdapter(adapter);
						} else {
							adapter = new MyListAdapter(initListData(), 0);
							listview.setAdapter(adapter);
						}

					}
				});

		initList();
	}

	private void initList() {
		tvcurpath.setText(strcurpath);
		adapter = new MyListAdapter(initListData(), 0);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView lv = (ListView) parent;
				FoldModel model = (FoldModel) lv.getItemAtPosition(position);
				String foldername = model.foldername;

				// Tapping any row appends its name to the current path and lists that path again.
				strcurpath = strcurpath + "/" + foldername;

				initList();
			}
		});
	}

	protected List<FoldModel> initListData() {
		List<FoldModel> listfoldername = new ArrayList<FoldModel>();
		file = new File(strcurpath);
		// listFiles returns files in no guaranteed order, so rows appear in whatever order the
		// file system gives.
		File[] files = file.listFiles();
		// 不可读的目录或普通文件没有子项
		if (files == null) {
			return listfoldername;
		}
		
		for (File f : files) {
			// Folders are always listed; plain files only when StringOpt.isMediaFile accepts the
			// name.
			if (f.isDirectory()) {
				FoldModel model = new FoldModel();
				model.isfolder = 1;
				model.foldername = f.getName();
				listfoldername.add(model);
			}else{
				
				if(StringOpt.isMediaFile(f.getName())){
				FoldModel model = new FoldModel();
				model.isfolder = 0;
				model.foldername = f.getName();
				listfoldername.add(model);
				}
			}
		}
		
		return listfoldername;
	}

	private View.OnClickListener IbtnClck(final ImageButton ibtn) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (ibtn == ibtnback) {
					SelDirActivity.this.finish();
				}

				if (ibtn == ibtndirback) {
					if (file != null) {
						// getParent() returns null at the filesystem root, which triggers the
						// toast branch and keeps the current path.
						if (file.getParent() != null) {
							// For example, /mnt/sdcard goes up to /mnt.
							strcurpath = file.getParent();
							initList();
						} else {
							UIHelper.popupToast(SelDirActivity.this, "根目录不能返回");
						}
					}
				}

				if (ibtn == ibtnokback) {

					// mChecked has one entry per adapter row, so index i also addresses the same
					// row through getItemAtPosition.
					for (int i = 0; i < adapter.mChecked.size(); i++) {
						if (adapter.mChecked.get(i)) {
							FoldModel model = (FoldModel) listview.getItemAtPosition(i);
							
							if(model.isfolder == 1)
							{ 
								String dirpath = strcurpath + "/" + model.foldername;
								addDirSong(dirpath);
							}
							else 
							{
								addSong(model.foldername, strcurpath + "/" + model.foldername);
							}
						}
					}
					
					if(addcount == 0){
						Toast.makeText(getApplicationContext(), "请选择扫描文件夹!", Toast.LENGTH_SHORT).show();
						return;
					}
					
					UIHelper.popupToast(SelDirActivity.this, "添加了"+String.valueOf(addcount)+"条记录");
					SelDirActivity.this.finish();
				}
			}
		};
	}

	
	/**
	 * Depth-first walk of dirpath; an unreadable directory yields null from listFiles and is
	 * skipped, and non-media files are dropped by addSong.
	 */
	public void addDirSong(String dirpath){
		File file1 = new File(dirpath);
		File[] files = file1.listFiles();
		if (files == null) {
			return;
		}
		
		for (File f : files) 
		{
			if(f.isDirectory())
			{
				String dirpath1 = dirpath + "/" + f.getName();
				addDirSong(dirpath1);
			}else{
				addSong(f.getName(), dirpath + "/" + f.getName());
			}
		}
	}
	
	public void addSong(String filename,String pathname){
		
			if(StringOpt.isMediaFile(filename)){
			Song songmodel = new Song();
			// The group id extra is only parsed here, so a missing or non-numeric extra fails only
			// once something is being added.
			songmodel.setGroupId(Integer.parseInt(groupid));
			// The song name is the file name without its extension, and the path is the full path
			// built by the caller.
			songmodel.setSongName(StringOpt.getFileNameNoExt(filename));
			songmodel.setSongPath(pathname);
			songdao.Add(songmodel);
			
			addcount ++ ;
			}
	}
	
	
	public class FoldModel {
		/**
		 * 1 marks a folder, 0 a media file; it picks the row icon and whether OK adds the row's
		 * contents recursively or the single file.
		 */
		int isfolder; // 是否是文件夹
		String foldername;
	}

	class MyListAdapter extends BaseAdapter {
		/**
		 * Caches one row view per position and ignores convertView, so each row is inflated once
		 * and keeps its own checkbox listener.
		 */
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		List<FoldModel> listfoldername = new ArrayList<FoldModel>();
		List<Boolean> mChecked;

		public MyListAdapter(List<FoldModel> listname, int flag) {
			// 初始化数据
			this.listfoldername = listname;
			mChecked = new ArrayList<Boolean>();

			// flag 0 starts every row unticked and any other value starts every row ticked.
			if (flag == 0) {
				for (int i = 0; i < listfoldername.size(); i++) {
					mChecked.add(false);
				}

			} else {
				for (int i = 0; i < listfoldername.size(); i++) {
					mChecked.add(true);
				}
			}

		}

		@Override
		public int getCount() {
			return listfoldername.size();
		}

		@Override
		public Object getItem(int position) {
			return listfoldername.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view;
			final int p = position;
			if (map.get(position) == null) {
				// 通过LayoutInflater实例化布局

				view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_file, null);
				// 实例化viewholder
				holder = new ViewHolder();
				holder.chbitem = (CheckBox) view.findViewById(R.id.chbitem);

				holder.foldername = (TextView) view.findViewById(R.id.tvfoldername);

				holder.ivimg = (ImageView) view.findViewById(R.id.ivfoldericon);

				map.put(position, view);

				// The listener writes into mChecked at the captured position, which keeps the tick
				// state apart from the row view.
				holder.chbitem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						mChecked.set(p, cb.isChecked());
					}
				});
				// 为view设置标签
				view.setTag(holder);
			} else {
				view = map.get(position);
				// 取出holder
				holder = (ViewHolder) view.getTag();
			}

			// 从集合中取出name

			holder.chbitem.setChecked(mChecked.get(position));
			holder.foldername.setText(listfoldername.get(position).foldername);
			
			if(listfoldername.get(position).isfolder == 1){
				holder.ivimg.setBackgroundResource(R.drawable.folder);
			}else{
				holder.ivimg.setBackgroundResource(R.drawable.fileico);
			}
				

			return view;
		}

	}

	static class ViewHolder {
		CheckBox chbitem;
		TextView foldername;
		ImageView ivimg;

	}
}
