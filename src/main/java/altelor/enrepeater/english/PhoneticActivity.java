/*
 * Shows four pages in a ViewPager, titled by MyPagerAdapter, with a PagerSlidingTabStrip bound to
 * the pager and styled in setTabsValue. The adapter keeps each page's fragment in a field of the
 * activity and creates it only on first request. The display metrics must be read before
 * setTabsValue runs, since every size there is converted through them.
 */
package altelor.enrepeater.english;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import altelor.enrepeater.english.fragment.DanyuanyinFragment;
import altelor.enrepeater.english.fragment.QingfuyinFragment;
import altelor.enrepeater.english.fragment.ShuangyuanyinFragment;
import altelor.enrepeater.english.fragment.ZhuofuyinFragment;
import altelor.enrepeater.english.view.PagerSlidingTabStrip;

public class PhoneticActivity extends FragmentActivity {
	private DanyuanyinFragment danyuanyinFragment;
	private ShuangyuanyinFragment shuangyuanyinFragment;
	private QingfuyinFragment qingfuyinFragment;
	private ZhuofuyinFragment zhuofuyinFragment;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phonetic);
		// 设置窗口为透明
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// dm supplies the density used to turn dp and sp sizes into pixels in setTabsValue.
		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// 给PagerSlidingTabStrip设置ViewPager
		tabs.setViewPager(pager);
		// 设置tab样式
		setTabsValue();
	}
	
	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 配置tab宽度，设置Tab是平均的
		tabs.setShouldExpand(true);
		// Color.alpha(0) extracts the alpha of the int 0, which is itself 0, so the colour passed
		// is 0x00000000.
		tabs.setDividerColor(Color.alpha(0)); //分割线透明
		// applyDimension scales by density and the cast truncates: on a density of 2.0, 1dp gives
		// 2 pixels and the 4dp indicator below gives 8.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, 1, dm)); //设置底部间隔线的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, 4, dm)); //设置下划线的高度
		// Sizes in sp also follow the user's font scale: with a scaled density of 2.0, 16sp
		// becomes 32 pixels.
		tabs.setTextSize((int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_SP, 16, dm)); // 文字大小
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#ffd800"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#ffd800"));
		//设置Tab点击后的背景
		tabs.setTabBackground(Color.alpha(0));
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The order of these titles fixes the page order, and getItem's positions 0 to 3 must stay
		 * in step with it.
		 */
		private final String[] titles = { "单元音", "双元音",
				"清辅音","浊辅音" };
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * 获取标题
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		/**
		 * 获取页卡数
		 */
		@Override
		public int getCount() {
			// getCount bounds positions to 0..3, so with four titles getItem's null fallback is
			// not reached.
			return titles.length;
		}
		/**
		 * 获取页卡内容
		 */
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when the fragment for a position is not
			// already held by the fragment manager; the fields keep the instance, so a later call
			// returns the same one.
			Fragment fragment = null;
			switch (position){
			case 0:
				if(danyuanyinFragment==null){
					danyuanyinFragment =new DanyuanyinFragment();
				}
				fragment = danyuanyinFragment;
				break;
			case 1:
				if(shuangyuanyinFragment==null){
					shuangyuanyinFragment =new ShuangyuanyinFragment();
				}
				fragment = shuangyuanyinFragment;
				break;
			case 2:
				if(qingfuyinFragment==null){
					qingfuyinFragment =new QingfuyinFragment();
				}
				fragment = qingfuyinFragment;
				break;
			case 3:
				if(zhuofuyinFragment==null){
					zhuofuyinFragment =new ZhuofuyinFragment();
				}
				fragment = zhuofuyinFragment;
				break;
			}
			return fragment;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.phonetic, menu);
		return true;
	}
}
