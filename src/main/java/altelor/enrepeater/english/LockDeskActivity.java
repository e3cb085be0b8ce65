/*
 * Shows a word quiz: it picks a random stored word, shows its Chinese meaning and closes only when
 * the typed English matches exactly. initView looks up the views and creates the word DAO;
 * initData then loads all words into the static Config.list_myword, picks one and wires the
 * listeners. Tapping the prompt shows the answer, and a wrong entry plays a one-second CustomAnim
 * on the input. The back key is consumed, so it can't dismiss the screen.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

import altelor.enrepeater.english.common.CustomAnim;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.WordDAO;
import altelor.enrepeater.english.model.Config;

public class LockDeskActivity extends Activity {
	private ConfigDAO configdao;
	private TextView tv_ch;//单词中文
	private TextView tv_prompt;//提示
	private TextView tv_answer;//答案
	private Button btn;//解锁按钮
	private EditText et_en;//单词英文输入框
	private CustomAnim ca;
	private WordDAO myword;//单词数据访问
	
	/**
	 * Kept as a field because the button listener compares against it after initData has returned.
	 */
	private String strEn;//单词英文
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock_desk);
		initView();
		initData();
	}
	private void initView(){
		//设置沉浸式状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		configdao=new ConfigDAO(this);
		tv_ch=(TextView) findViewById(R.id.textView_lock_ch);
		tv_prompt=(TextView) findViewById(R.id.textView_lock_prompt);
		tv_answer=(TextView) findViewById(R.id.textView_lock_answer);
		btn=(Button) findViewById(R.id.button_lock_enter);
		et_en=(EditText) findViewById(R.id.editView_lock_en);
		
		myword=new WordDAO(LockDeskActivity.this);
		
	}
	private void initData(){
		
		ca=new CustomAnim();
		ca.setDuration(1000);
		
		Config.list_myword=myword.getListAll();//获取单词列表
		
		// With no stored word there is nothing to ask, so the quiz closes at once.
		if (Config.list_myword.isEmpty()) {
			finish();
			return;
		}
		//随机选取一个单词
		Random random=new Random();
		// nextInt(size) returns 0 to size-1, so five words give an index from 0 to 4; the empty
		// check above matters because nextInt(0) throws IllegalArgumentException.
		int randomInt=random.nextInt(Config.list_myword.size());
		String strCh= Config.list_myword.get(randomInt).getChinese();
		strEn= Config.list_myword.get(randomInt).getEnglish();
		tv_ch.setText(strCh);
		tv_answer.setText(strEn);
		
		//设置进入按钮监听器；用于判断输入是否正确
		btn.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String right = et_en.getText().toString();
						// The match is exact and case-sensitive: "Apple" does not equal "apple",
						// and leading or trailing spaces count.
						if (right.equals(strEn)){
							
							tv_answer.setVisibility(View.INVISIBLE);
							finish();
							
						}
						else {
							//如果英文输入错误，给edittext加动画效果
							et_en.startAnimation(ca);
						}
					}
				});//end 进入button监听器
		
		//给提示TextView添加点击监听器
		tv_prompt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tv_answer has held the English word since initData, so making it visible reveals
				// it.
				tv_answer.setVisibility(View.VISIBLE);//显示答案
				
			}
		}); 
		
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the event as handled, so the default back handling, which would
		// finish the activity, never runs.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){//屏蔽返回键
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
