/*
 * Lets the user tick groups and either rename one (mode "1") or delete several (mode "2"), the
 * mode coming from the "com.enrepeater.groupopt" extra. The adapter keeps one Boolean per row in
 * mChecked. The action button turns the ticked rows into Group objects in list, and groups with id
 * 1 or 2 are treated as system groups and refused. Deletion asks for confirmation through
 * OKCancelOptDialog, then passes the ids to both GroupDAO and SongDAO. Renaming uses an
 * AlertDialog with an EditText and GroupDAO.Update. After either change, initListData() builds a
 * new adapter, which clears all ticks.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.GroupDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.dialog.OKCancelOptDialog;
import altelor.enrepeater.english.model.Group;

public class GroupOptActivity extends Activity {

	private Context mContext;

	private GroupDAO groupdao;
	private SongDAO songdao;

	private Group groupmodel;

	private String groupopt;

	private MyListAdapter adapter;

	private ImageButton ibtnback;
	private ImageButton ibtngroupoptname;

	private ListView listview;

	/**
	 * Ids to delete, rebuilt on each confirmed delete.
	 */
	private ArrayList listid;

	private ArrayList<Group> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_opt);
		// init() calls equals on this value, so the extra must be present. Values other than "1"
		// and "2" leave the button's background unchanged and trigger neither action.
		groupopt = getIntent().getStringExtra("com.enrepeater.groupopt");
		groupdao = new GroupDAO(this);
		songdao = new SongDAO(this);
		mContext = this.getApplicationContext();
		listid = new ArrayList();
		list = new ArrayList();
		init();
	}

	private void init() {

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		ibtnback = (ImageButton) findViewById(R.id.ibtnblueback);
		ibtngroupoptname = (ImageButton) findViewById(R.id.ibtngroupoptname);
		ibtnback.setOnClickListener(IbtnClck(ibtnback));
		ibtngroupoptname.setOnClickListener(IbtnClck(ibtngroupoptname));

		listview = (ListView) findViewById(R.id.listView_word);

		if (groupopt.equals("1")) {
			ibtngroupoptname.setBackgroundResource(R.drawable.widget_btnedit);
		} else if (groupopt.equals("2")) {
			ibtngroupoptname.setBackgroundResource(R.drawable.widget_btndelete);
		}

		initListData();
	}

	private void initListData() {

		adapter = new MyListAdapter(groupdao.getGroup());

		listview.setAdapter(adapter);
	}

	private View.OnClickListener IbtnClck(final ImageButton ibtn) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ibtn == ibtnback) {
					finish();
				}
				if (ibtn == ibtngroupoptname) {

					GroupOptActivity.this.list.clear();

					// Index i is used for both mChecked and getItemAtPosition, so both must follow
					// the adapter's listgroup order.
					for (int i = 0; i < adapter.mChecked.size(); i++) {
						if (adapter.mChecked.get(i)) {
							Group model = (Group) listview.getItemAtPosition(i);
							GroupOptActivity.this.list.add(model);
						}
					}
					// This does not return. With nothing ticked, mode "1" also shows the one-group
					// toast, and mode "2" still opens the confirm dialog, which then deletes
					// nothing.
					if (GroupOptActivity.this.list.size() == 0) {
						UIHelper.popupToast(GroupOptActivity.this, "请选择操作的分组");
					}
					if (groupopt.equals("1")) {
						// Ticking groups 3 and 5 gives the one-group toast. Ticking only group 1
						// gives the system-group toast.
						if (GroupOptActivity.this.list.size() == 1) {
							if (1 == GroupOptActivity.this.list.get(0).getId()
									|| 2 == GroupOptActivity.this.list.get(0)
											.getId()) {
								UIHelper.popupToast(GroupOptActivity.this,
										"系统分组不能编辑");
							} else {
								EditGroupDialog(GroupOptActivity.this.list.get(
										0).getId());
							}
						} else {
							UIHelper.popupToast(GroupOptActivity.this,
									"编辑只能选择一个分组");
						}
					} else if (groupopt.equals("2")) {

						OKCancelOptDialog.OKCancelOptDialogListener okcancellistener = new OKCancelOptDialog.OKCancelOptDialogListener() {
							@Override
							public void back(String opt) {

								// Only an opt of "1" goes on to delete.
								if (opt.equals("1")) {

									GroupOptActivity.this.listid.clear();

									for (int i = 0; i < GroupOptActivity.this.list
											.size(); i++) {
										// For ticked ids 1, 4 and 7, one toast is shown and listid
										// becomes [4, 7].
										if (1 == GroupOptActivity.this.list
												.get(i).getId()
												|| 2 == GroupOptActivity.this.list
														.get(i).getId()) {
											UIHelper.popupToast(
													GroupOptActivity.this,
													"系统分组不能选择删除");
										} else {
											GroupOptActivity.this.listid
													.add(GroupOptActivity.this.list
															.get(i).getId());
										}
									}

									if (GroupOptActivity.this.listid.size() != 0) {

										// The same id list goes to both DAOs, groups first and
										// then songs.
										groupdao.Delete(listid);
										songdao.Delete(listid);
										UIHelper.popupToast(
												GroupOptActivity.this, "删除成功");

										// The new adapter starts with every row unticked.
										initListData();
									}

								}

							}
						};
						OKCancelOptDialog okcanceldlg = new OKCancelOptDialog(
								GroupOptActivity.this,
								R.style.OKCancelOptDialog, okcancellistener,
								"您确定要删除这些分组吗?");

						okcanceldlg.show();

					}

				}
			}
		};
	}

	/**
	 * Reloads the group from the database by id. The confirm button saves whatever text was typed,
	 * even an empty string, and then rebuilds the list.
	 */
	public void EditGroupDialog(int groupid) {

		groupmodel = groupdao.getModel(groupid);

		final EditText etGroupName = new EditText(this);

		etGroupName.setFocusable(true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("输入新的分组名称？");
		builder.setTitle("提示");

		builder.setView(etGroupName);

		etGroupName.setText(groupmodel.getGroupName());

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				groupmodel.setGroupName(etGroupName.getText().toString());
				groupdao.Update(groupmodel);
				UIHelper.popupToast(GroupOptActivity.this, "分组名称更新成功!");
				initListData();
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

	class MyListAdapter extends BaseAdapter {

		/**
		 * Caches one inflated row per position and ignores convertView, so each row keeps its own
		 * views and a checkbox listener bound to its index.
		 */
		HashMap<Integer, View> map = new HashMap<Integer, View>();

		List<Group> listgroup = new ArrayList<Group>();

		List<Boolean> mChecked;

		public MyListAdapter(List<Group> group) {
			this.listgroup = group;
			// One false per group, so mChecked always has the same size and order as listgroup.
			mChecked = new ArrayList<Boolean>();

			// group全都没选择
			for (int i = 0; i < listgroup.size(); i++) {
				mChecked.add(false);
			}
		}

		@Override
		public int getCount() {
			return listgroup.size();
		}

		@Override
		public Object getItem(int position) {
			return listgroup.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			ViewHolder holder;

			View view;

			if (map.get(index) == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.list_groupopt, null);
				holder = new ViewHolder();
				holder.chbitem = (CheckBox) view.findViewById(R.id.chbitem);
				holder.tvgroupname = (TextView) view
						.findViewById(R.id.tvgroupname);
				holder.tvsongcount = (TextView) view
						.findViewById(R.id.tvsongcount);
				holder.tvgroupid = (TextView) view.findViewById(R.id.tvgroupid);
				map.put(index, view);

				holder.chbitem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// Stores the tick so that setChecked during later getView calls restores
						// it.
						MyListAdapter.this.mChecked.set(index, cb.isChecked());
					}
				});

				view.setTag(holder);

			} else {
				view = map.get(index);
				holder = (ViewHolder) view.getTag();
			}
			holder.chbitem.setChecked(mChecked.get(index));
			holder.tvgroupname.setText(listgroup.get(index).getGroupName()
					.toString());
			holder.tvgroupid.setText(String.valueOf(listgroup.get(index)
					.getId()));
			// Queries the song count from SongDAO every time the row is bound.
			holder.tvsongcount.setText(String.valueOf(songdao
					.getCountSongByGroupId(listgroup.get(index).getId())));

			return view;

		}
	}

	static class ViewHolder {
		CheckBox chbitem;
		TextView tvgroupname;
		TextView tvsongcount;
		TextView tvgroupid;

	}

}
