/*
 * Settings screen that reads two "1"/"0" flags from ConfigDAO, shows each as an on/off switch
 * image, and flips the stored flag when its switch is tapped. Every click first re-reads both
 * flags, then acts on the tapped view, then redraws both switches from storage through
 * initSetState. The other rows either show a toast, open AboutActivity, or open a dialog whose
 * callback later writes the chosen value through ConfigDAO. After the lock-desk flag changes,
 * ManageService.CheckLockDeskService is called. init must run before initSetState, because
 * initSetState uses the DAO and views that init assigns.
 */
package altelor.enrepeater.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import altelor.enrepeater.english.bean.ManageService;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dialog.SelPathDialog;
import altelor.enrepeater.english.dialog.SelPathDialog.SelPathDialogListener;
import altelor.enrepeater.english.dialog.SelPlayModelDialog;
import altelor.enrepeater.english.dialog.SelPlayModelDialog.SelPlayModelDialogListener;
import altelor.enrepeater.english.dialog.SelQuickValue;
import altelor.enrepeater.english.dialog.SelQuickValue.SelQuickValueListener;

public class SettingActivity extends Activity implements OnClickListener {
	private LinearLayout leftLinearLayout;
	private LinearLayout verLayout;
	private LinearLayout clearLayout;
	private LinearLayout quickLayout;
	private LinearLayout backLayout;
	private LinearLayout playLayout;
	private LinearLayout keepLayout;
	private LinearLayout aboutLayout;
	private ImageView yunXu_imgSwitch;
	private ImageView lockdesk_imgSwitch;
	private ConfigDAO configdao;

	/**
	 * Cached copies of the two stored flags. They are re-read from configdao before each use, so
	 * the switch logic always acts on the stored value rather than a stale one.
	 */
	String linecontrol;
	private String lockdesk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		//获取控件
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayoutSet);
		leftLinearLayout.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The order matters: calling initSetState before init would throw a NullPointerException
		// on configdao and the switch views.
		init();
		initSetState();
	}

	private void init() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		configdao = new ConfigDAO(this);
		verLayout = (LinearLayout) findViewById(R.id.verLayout);
		clearLayout = (LinearLayout) findViewById(R.id.clearLayout);
		yunXu_imgSwitch = (ImageView) findViewById(R.id.imgSwitch1);
		lockdesk_imgSwitch = (ImageView) findViewById(R.id.imgSwitch2);
		quickLayout = (LinearLayout) findViewById(R.id.quickLayout);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		playLayout = (LinearLayout) findViewById(R.id.playLayout);
		keepLayout = (LinearLayout) findViewById(R.id.keepLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);

		yunXu_imgSwitch.setOnClickListener(this);
		lockdesk_imgSwitch.setOnClickListener(this);
		verLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		quickLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		keepLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}

	/**
	 * Only the exact string "1" shows b_set_swith2; "0" or any other value shows b_set_swith1.
	 * Both switches are handled the same way.
	 */
	private void initSetState() {
		//判断允许直接刷新还有锁屏的状态
		linecontrol=configdao.getLineControl();
		lockdesk=configdao.getLockDesk();
		
		//根据相关参数设置图片
		if (linecontrol.equals("1")) {
			yunXu_imgSwitch.setImageResource(R.drawable.b_set_swith2);
		} else {
			yunXu_imgSwitch.setImageResource(R.drawable.b_set_swith1);
		}

		if (lockdesk.equals("1")) {
			lockdesk_imgSwitch.setImageResource(R.drawable.b_set_swith2);
		} else {
			lockdesk_imgSwitch.setImageResource(R.drawable.b_set_swith1);
		}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		// Reading fresh values here makes each tap a true toggle of the stored state. For example,
		// stored "1" leads to a write of "0", and the initSetState call at the end then reads "0"
		// and shows b_set_swith1.
		linecontrol=configdao.getLineControl();
		lockdesk=configdao.getLockDesk();
		switch (v.getId()) {
			// The version and clear-cache rows only show a fixed toast; nothing else is done for
			// them here.
			case R.id.verLayout:
				Toast.makeText(getApplicationContext(),
						"此为最新版本，无需更新", Toast.LENGTH_SHORT).show();
				break;
			case R.id.clearLayout:
				Toast.makeText(getApplicationContext(),
						"缓存清除成功", Toast.LENGTH_SHORT).show();
				break;
			case R.id.imgSwitch1:
				if (linecontrol.equals("1")) {
					configdao.setLineControl("0");
				} else {
					configdao.setLineControl("1");
				}
	
				break;
			case R.id.imgSwitch2:
				if (lockdesk.equals("1")) {
					configdao.setLockDesk("0");
				} else {
					configdao.setLockDesk("1");
				}
	
				// This runs only after the new lock-desk value has been written.
				ManageService.CheckLockDeskService(this);
	
				break;
			case R.id.quickLayout:
				quickLayoutDialog();
				break;
			case R.id.backLayout:
				backLayoutDialog();
				break;
			case R.id.playLayout:
				playLayoutDialog();
				break;
			case R.id.keepLayout:
				keepLayoutDialog();
				break;
			case R.id.aboutLayout:
				Intent intent=new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
		default:
			break;
		}
		// Both switches are redrawn after every click, even for rows that do not touch them.
		// Dialog choices are saved later in their own callbacks, after this line has already run.
		this.initSetState();
	}
	
	/**
	 * An empty path from the dialog is ignored: nothing is stored and no toast is shown. Any other
	 * string replaces the saved speak path.
	 */
	private void keepLayoutDialog(){
		SelPathDialogListener listener=new SelPathDialogListener(){

			@Override
			public void back(String value) {
				if(!value.equals("")){
					configdao.setSpeakSavePath(value);
					UIHelper.popupToast(SettingActivity.this, "更新成功");
				}
			}
		};
		// The content view is set before the window attributes are read and changed. The width
		// becomes the screen width minus 60 px (1080 gives 1020), and an alpha of 0.65 makes the
		// whole dialog window partly transparent.
		SelPathDialog dialog=new SelPathDialog(SettingActivity.this, R.style.SelPathDialog,listener);
		dialog.setContentView(R.layout.dialog_selpath);
		//获取当前屏幕宽度
		int[] screen=UIHelper.getScreenWidthHeight(SettingActivity.this);
		//获取修改属性窗口
		Window dialogWindow = dialog.getWindow();
		//获取属性
		android.view.WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		//设置dialog宽度
		lp.width=(screen[0]-60);
		lp.alpha = 0.65f; // 设置本身透明度
		//设置属性
		dialogWindow.setAttributes(lp);
		//显示dialog
		dialog.show();
	}
	
	/**
	 * Unlike keepLayoutDialog, this callback stores whatever string comes back, including an empty
	 * one.
	 */
	private void playLayoutDialog(){
		SelPlayModelDialogListener listener=new SelPlayModelDialogListener(){

			@Override
			public void back(String value) {
				configdao.setPlayModel(value);
				UIHelper.popupToast(SettingActivity.this, "更新成功");
			}
		};
		SelPlayModelDialog dialog=new SelPlayModelDialog(SettingActivity.this, R.style.SelPlayModelDialog,listener);
		dialog.setContentView(R.layout.dialog_selplaymodel);
		//获取当前屏幕宽度
		int[] screen=UIHelper.getScreenWidthHeight(SettingActivity.this);
		//获取修改属性窗口
		Window dialogWindow = dialog.getWindow();
		//获取属性
		android.view.WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		//设置dialog宽度
		lp.width=(screen[0]-60);
		lp.alpha = 0.65f; // 设置本身透明度
		//设置属性
		dialogWindow.setAttributes(lp);
		//显示dialog
		dialog.show();
	}
	
	/**
	 * This dialog and backLayoutDialog are built the same way and store the chosen int as a
	 * string: through setQuickStep here with flag 1, through setQuickBack there with flag 0.
	 */
	private void quickLayoutDialog(){
		SelQuickValueListener listener=new SelQuickValueListener(){
			@Override
			public void back(int value) {
				configdao.setQuickStep(String.valueOf(value));
				UIHelper.popupToast(SettingActivity.this, "更新成功");
			}};
		SelQuickValue dialog=new SelQuickValue(SettingActivity.this, R.style.SelQuickValueDialog,listener,1);
		
		dialog.setContentView(R.layout.dialog_selquickvalue);
		//获取当前屏幕宽度
		int[] screen=UIHelper.getScreenWidthHeight(SettingActivity.this);
		//获取修改属性窗口
		Window dialogWindow = dialog.getWindow();
		//获取属性
		android.view.WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		//设置dialog宽度
		lp.width=(screen[0]-60);
		lp.alpha = 0.65f; // 设置本身透明度
		//设置属性
		dialogWindow.setAttributes(lp);
		//显示dialog
		dialog.show();
	}
	
	private void backLayoutDialog(){
		SelQuickValueListener listener=new SelQuickValueListener(){
			@Override
			public void back(int value) {
				// The int from the dialog is saved as its decimal text, so 5 is stored as "5".
				configdao.setQuickBack(String.valueOf(value));
				UIHelper.popupToast(SettingActivity.this, "更新成功");
			}};
		SelQuickValue dialog=new SelQuickValue(SettingActivity.this, R.style.SelQuickValueDialog,listener,0);
		
		dialog.setContentView(R.layout.dialog_selquickvalue);
		//获取当前屏幕宽度
		int[] screen=UIHelper.getScreenWidthHeight(SettingActivity.this);
		//获取修改属性窗口
		Window dialogWindow = dialog.getWindow();
		//获取属性
		android.view.WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		//设置dialog宽度
		lp.width=(screen[0]-60);
		lp.alpha = 0.65f; // 设置本身透明度
		//设置属性
		dialogWindow.setAttributes(lp);
		//显示dialog
		dialog.show();
	}
}
