/*
 * Shows the resource menu: a ViewPager with a single page holding a grid whose items come from
 * MainGridViewAdapter1. Tapping an item dispatches on the label text shown in that cell. Four
 * labels open another activity and four only show a toast repeating the label. Tapping the left
 * header layout closes the screen.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import altelor.enrepeater.english.adapter.MainGridViewAdapter1;
import altelor.enrepeater.english.view.DragGrid1;
import altelor.enrepeater.english.view.MyViewPage;

public class ResourceActivity extends Activity implements AdapterView.OnItemClickListener{

	private ViewPager viewpager; // 声明ViewPager

	private MyViewPage viewPagerAdt; // 声明ViewPage适配器

	private ArrayList<View> listvp; // View数组

	private View view1; // 声明gridview视图

	private DragGrid1 gridview1; // 声明GridView控件

	private MainGridViewAdapter1 gridviewAdt1; 

	private LinearLayout leftLinearLayout;
	
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource);
		
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
		  
		
		viewpager = (ViewPager) findViewById(R.id.act_main_viewpager);
		
		// The page is inflated without a parent, so the ViewPager adapter is what attaches it to
		// the pager.
		view1 = LayoutInflater.from(this).inflate(R.layout.first_main_gridview, null);

		gridview1 = (DragGrid1) view1.findViewById(R.id.first_main_gridview);
		gridviewAdt1 = new MainGridViewAdapter1(this); // 创建gridview数据适配器
		
		gridview1.setAdapter(gridviewAdt1); // 设置菜单Adapter


		listvp = new ArrayList<View>(); // 数组初始化
		listvp.add(view1); // 往ArrayList里添加数据

		// The pager holds one page, so it cannot be swiped.
		viewPagerAdt = new MyViewPage(listvp); // 实例化ViewPage适配器

		viewpager.setAdapter(viewPagerAdt); // 绑定适配器
		
		gridview1.setOnItemClickListener(this);
		

		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayoutR);
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ResourceActivity.this.finish();
				
			}
		});
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//跳转
		tv = (TextView) view.findViewById(R.id.main_gridview_item_name);
		// Navigation matches the visible label, so a label changed in the grid adapter must also
		// be changed here; a label that matches nothing does nothing.
		String text = tv.getText().toString();
		
		if(text.equals("英标学堂")){
			Intent i = new Intent(this, PhoneticActivity.class);
			startActivity(i);
		}else if (text.equals("双语美文")) {
			Intent i = new Intent(this, ArticleListActivity.class);
			startActivity(i);
		}else if (text.equals("我的单词")) {
			Intent intent = new Intent(ResourceActivity.this,
					MyWordActivity.class);
			startActivity(intent);
		}else if (text.equals("写作高手")) {
			Intent intent = new Intent(ResourceActivity.this,
					WriteActivity.class);
			startActivity(intent);
		}else if (text.equals("考试咨询")) {
			// These entries have no screen of their own and only echo their label.
			Toast.makeText(ResourceActivity.this, "考试咨询", Toast.LENGTH_SHORT).show();
		}else if (text.equals("快乐学习")) {
			Toast.makeText(ResourceActivity.this, "快乐学习", Toast.LENGTH_SHORT).show();
		}else if (text.equals("行业口语")) {
			Toast.makeText(ResourceActivity.this, "行业口语", Toast.LENGTH_SHORT).show();
		}else if (text.equals("英语语法")) {
			Toast.makeText(ResourceActivity.this, "英语语法", Toast.LENGTH_SHORT).show();
		}
		
	}
}
