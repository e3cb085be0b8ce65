/*
 * Shows a list of phonetic symbols and a detail panel for the selected one, filled from the
 * matching row of a database table. onCreateView reads the last selected position from the
 * application object. setUpViews then binds the views and opens the database, and initListData
 * queries the whole table into a cursor kept in a field. A list position is used directly as a
 * cursor row, so list entries must follow the table's row order. Clicking a row saves its
 * position, refills the panel and moves the highlight, while clicking a word label hands its text
 * to Tts.
 */
package altelor.enrepeater.english.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.adapter.MyListAdapter;
import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.common.Tts;
import altelor.enrepeater.english.dao.DBOpenHelper;

/**
 * 音标列表 arrayList
 */
public class ZhuofuyinFragment extends Fragment{

	private LinearLayout linear_zimu,linear_zimuzuhe;
	private ListView lv_yinbiao;
	private TextView tv_yinbiao;
	private TextView tv_fayin1;
	private TextView tv_fayin2;
	private TextView tv_danci1;
	private TextView tv_danci2;
	private TextView tv_danci3;
	private TextView tv_danci4;
	private TextView tv_zimu1;
	private TextView tv_zimu2;
	private EnApp app;
	private DBOpenHelper helper;
	private SQLiteDatabase db;
	/**
	 * Row views highlighted last. They are always set together, so lastCheckedLinear is non-null
	 * whenever lastCheckedOption is.
	 */
	protected View lastCheckedOption,lastCheckedLinear;
	/**
	 * Covers every row of the table and is read both for the first fill and in each click, with
	 * its row index equal to the list position.
	 */
	private Cursor cursor;
	private View parentView;
	/**
	 * Position restored at creation, used both to pick the cursor row for the panel and to
	 * highlight a list row.
	 */
	private int selectedPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_dan, container, false);
		app=(EnApp) getActivity().getApplication();
		// Read before initListData, which both highlights this row and fills the panel from it.
		selectedPosition=getSavedPosition(app);
		// Must run before initListData, since it opens db, which the query there uses.
		setUpViews();
		initListData();
		return parentView;
	}
	

	private void setUpViews() {
		lv_yinbiao = (ListView) parentView.findViewById(R.id.listView_yinbiao);
		tv_yinbiao=(TextView) parentView.findViewById(R.id.tv_yinbaio);
		tv_fayin1 = (TextView) parentView.findViewById(R.id.tv_fayin1);
		tv_fayin2 = (TextView) parentView.findViewById(R.id.tv_fayin2);
		tv_danci1 = (TextView) parentView.findViewById(R.id.tv_danci1);
		tv_danci2 = (TextView) parentView.findViewById(R.id.tv_danci2);
		tv_danci3 = (TextView) parentView.findViewById(R.id.tv_danci3);
		tv_danci4 = (TextView) parentView.findViewById(R.id.tv_danci4);
		tv_zimu1 = (TextView) parentView.findViewById(R.id.tv_zimu1);
		tv_zimu2 = (TextView) parentView.findViewById(R.id.tv_zimu2);
		linear_zimu = (LinearLayout) parentView.findViewById(R.id.linear_zimu);
		linear_zimuzuhe = (LinearLayout) parentView.findViewById(R.id.linear_zimuzuhe);
		// Each word label passes its text at click time, not at bind time, to a new Tts, so it
		// follows later panel refills.
		tv_danci1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Tts(getActivity(),tv_danci1.getText().toString());
			}
		});
		tv_danci2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Tts(getActivity(),tv_danci2.getText().toString());
			}
		});
		tv_danci3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Tts(getActivity(),tv_danci3.getText().toString());
			}
		});
		tv_danci4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Tts(getActivity(),tv_danci4.getText().toString());
			}
		});

		helper=new DBOpenHelper(getActivity());
		db = helper.getWritableDatabase();
		
	}	

	/**
	 * 给音标列表赋值
	 */
	private void initListData() {		
		// No selection, arguments or sort order, so this returns all columns and rows in the
		// table's own order.
		cursor = db.query(getTableName(), null, null, null, null, null, null);			//查询表	
		// 生成动态数组，并且转载数据
		List<Map<String, Object>> data = getData();
		MyListAdapter adapter=new MyListAdapter(getActivity(), data);
		lv_yinbiao.setAdapter(adapter);	
		// Posted so it runs after the list has laid out its children. getChildAt takes a child
		// index, which matches the adapter position here because a freshly set list starts at its
		// first row.
		lv_yinbiao.post(new Runnable() {	      //listview加载完成后，选中上次保存的项
			@Override
			public void run() {
				// 该项不在可见范围内时没有对应的子视图
				if (lv_yinbiao.getChildAt(selectedPosition) != null) {
					lastCheckedOption = lv_yinbiao.getChildAt(selectedPosition).findViewById(R.id.textView_yinbiao);
					lastCheckedOption.setBackgroundResource(R.drawable.bg_body);
					
					lastCheckedLinear = lv_yinbiao.getChildAt(selectedPosition).findViewById(R.id.linearLayout_yinbiao);
					lastCheckedLinear.setVisibility(View.VISIBLE);
				}
				
				// Runs even when no child view exists yet, so the list's checked state is set for
				// any saved position.
				lv_yinbiao.setItemChecked(selectedPosition, true);
				}
		});
		// moveToPosition returns false for a position outside the table, e.g. 20 with 17 rows, and
		// the panel then keeps its layout text.
		if (cursor.moveToPosition(selectedPosition)) {
			tv_yinbiao.setText(cursor.getString(cursor.getColumnIndex("yinbiao")));
			tv_fayin1.setText(cursor.getString(cursor.getColumnIndex("fayin1")));
			tv_fayin2.setText(cursor.getString(cursor.getColumnIndex("fayin2")));
			tv_danci1.setText(cursor.getString(cursor.getColumnIndex("danci1")));
			tv_danci2.setText(cursor.getString(cursor.getColumnIndex("danci2")));
			tv_danci3.setText(cursor.getString(cursor.getColumnIndex("danci3")));
			tv_danci4.setText(cursor.getString(cursor.getColumnIndex("danci4")));
			tv_zimu1.setText(cursor.getString(cursor.getColumnIndex("zimu1")));
			tv_zimu2.setText(cursor.getString(cursor.getColumnIndex("zimu2")));
		}
		// 添加项单击事件	
		lv_yinbiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved before the cursor read, so the choice is kept even if the row cannot be
				// read.
				savePosition(app, position);   //保存选中项的位置
				// On a failed move the labels keep the previous row's text, and the letter check
				// below then uses that text.
				if (cursor.moveToPosition(position)) {
					tv_yinbiao.setText(cursor.getString(cursor.getColumnIndex("yinbiao")));
					tv_fayin1.setText(cursor.getString(cursor.getColumnIndex("fayin1")));
					tv_fayin2.setText(cursor.getString(cursor.getColumnIndex("fayin2")));
					tv_danci1.setText(cursor.getString(cursor.getColumnIndex("danci1")));
					tv_danci2.setText(cursor.getString(cursor.getColumnIndex("danci2")));
					tv_danci3.setText(cursor.getString(cursor.getColumnIndex("danci3")));
					tv_danci4.setText(cursor.getString(cursor.getColumnIndex("danci4")));
					tv_zimu1.setText(cursor.getString(cursor.getColumnIndex("zimu1")));
					tv_zimu2.setText(cursor.getString(cursor.getColumnIndex("zimu2")));
				}
				// Both letter sections follow zimu1 only. Empty text hides them with GONE, freeing
				// their space, and any other text shows both, whatever zimu2 holds.
				if (tv_zimu1.getText().toString().equals("")) {
					linear_zimu.setVisibility(View.GONE);
					linear_zimuzuhe.setVisibility(View.GONE);
				}else {
					linear_zimu.setVisibility(View.VISIBLE);
					linear_zimuzuhe.setVisibility(View.VISIBLE);
				}
				// Null only before any row has been highlighted. The old label gets the list
				// background back, and its row turns INVISIBLE, which hides it but keeps its
				// space.
				if (lastCheckedOption!=null) {
					lastCheckedOption.setBackgroundResource(R.color.background_yinbiao_list);
					lastCheckedLinear.setVisibility(View.INVISIBLE);
				}
				
				// The new highlight is looked up inside the clicked row's view passed to this
				// callback.
				lastCheckedOption = view.findViewById(R.id.textView_yinbiao);
				lastCheckedOption.setBackgroundResource(R.drawable.bg_body);
				
				lastCheckedLinear = view.findViewById(R.id.linearLayout_yinbiao);
				lastCheckedLinear.setVisibility(View.VISIBLE);
			}
		});
		db.close();
		
		
	}
	/**
	 * 其余三个音标页继承本类，只换表名、保存位置和列表数据。
	 */
	protected String getTableName() {
		// initListData queries whatever table name this returns.
		return "tb_zhuofuyin";
	}

	/**
	 * Kept in the application object, which outlives the fragment, so the choice comes back when
	 * the view is rebuilt.
	 */
	protected int getSavedPosition(EnApp app) {
		return app.getPostionList4();
	}

	/**
	 * Writes the same slot that getSavedPosition reads.
	 */
	protected void savePosition(EnApp app, int position) {
		app.setPostionList4(position);
	}

	/**
	 * 按表中顺序列出各行的音标（去掉空格），与点击时读取的游标行一一对应。
	 */
	protected List<Map<String, Object>> getTableData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Walks from the first row until past the last, which leaves the cursor after the end, and
		// the click handler moves it with moveToPosition before each read.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Uses the same key as the getData entries. Every space is removed, so "[ b ]" becomes
			// "[b]".
			map.put("list_item_yinbiao", cursor.getString(cursor.getColumnIndex("yinbiao")).replace(" ", ""));
			list.add(map);
		}
		return list;
	}

	//生成列表数据源
	protected List<Map<String, Object>> getData() {
		//生成动态数组，加入数据
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Seventeen fixed entries, each in its own map under list_item_yinbiao. Entry n pairs with
		// table row n when clicked.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list_item_yinbiao", "[b]");
		list.add(map);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("list_item_yinbiao", "[d]");
		list.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("list_item_yinbiao", "[g]");
		list.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("list_item_yinbiao", "[v]");
		list.add(map4);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("list_item_yinbiao", "[z]");
		list.add(map5);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("list_item_yinbiao", "[ʒ]");
		list.add(map6);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("list_item_yinbiao", "[ð]");
		list.add(map7);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("list_item_yinbiao", "[dʒ]");
		list.add(map8);
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("list_item_yinbiao", "[dr]");
		list.add(map9);
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("list_item_yinbiao", "[dz]");
		list.add(map10);
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("list_item_yinbiao", "[m]");
		list.add(map11);
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("list_item_yinbiao", "[n]");
		list.add(map12);
		Map<String, Object> map13 = new HashMap<String, Object>();
		map13.put("list_item_yinbiao", "[ŋ]");
		list.add(map13);
		Map<String, Object> map14 = new HashMap<String, Object>();
		map14.put("list_item_yinbiao", "[l]");
		list.add(map14);
		Map<String, Object> map15= new HashMap<String, Object>();
		map15.put("list_item_yinbiao", "[r]");
		list.add(map15);
		Map<String, Object> map16= new HashMap<String, Object>();
		map16.put("list_item_yinbiao", "[w]");
		list.add(map16);
		Map<String, Object> map17 = new HashMap<String, Object>();
		map17.put("list_item_yinbiao", "[j]");
		list.add(map17);
		return list;
	}
}
