/*
 * Shows a grid of tappable tiles in six groups, A to F, with five in each, plus a back button, and
 * routes every click to this activity's own handler. onCreate inflates the layout, then initView
 * sets the status bar flag and registers the activity as the listener on each tile. onClick
 * finishes on the back button. For tile A_1 it packs eight English/Chinese pairs into a Bundle
 * under keys "1_e"/"1_c" through "8_e"/"8_c" and opens WriteDetailActivity with that Bundle as the
 * "context" extra.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

public class WriteActivity extends Activity implements OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		// initView must run after setContentView, because findViewById returns null before the
		// layout is inflated and the setOnClickListener calls would then throw.
		initView();
	}
	private void initView(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//沉浸式状态栏，仅适用4.4版本以上的android手机
		findViewById(R.id.leftBtn).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_A_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_A_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_A_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_A_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_A_5).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_B_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_B_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_B_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_B_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_B_5).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_C_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_C_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_C_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_C_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_C_5).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_D_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_D_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_D_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_D_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_D_5).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_E_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_E_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_E_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_E_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_E_5).setOnClickListener(this);
		
		findViewById(R.id.linearLayout_F_1).setOnClickListener(this);
		findViewById(R.id.linearLayout_F_2).setOnClickListener(this);
		findViewById(R.id.linearLayout_F_3).setOnClickListener(this);
		findViewById(R.id.linearLayout_F_4).setOnClickListener(this);
		findViewById(R.id.linearLayout_F_5).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Each case compares the clicked view's resource id; a view whose id has no case falls
		// through the switch and nothing happens.
		switch(v.getId()){
		case R.id.leftBtn:
			finish();
			break;
		case R.id.linearLayout_A_1:
			Intent intent = new Intent(this,WriteDetailActivity.class);
			Bundle bundle =new Bundle();
			// Key names here must match the ones WriteDetailActivity reads: "N_e" for the English
			// text and "N_c" for the Chinese, with N from 1 to 8. A key left out arrives there as
			// null.
			bundle.putString("1_e", "Swimming");
			bundle.putString("1_c", "游泳");
			
			bundle.putString("2_e", "Swimming");
			bundle.putString("2_c", "游泳");
			
			bundle.putString("3_e", "Swimming");
			bundle.putString("3_c", "游泳");
			
			bundle.putString("4_e", "Swimming");
			bundle.putString("4_c", "游泳");
			
			
			bundle.putString("5_e", "Swimming");
			bundle.putString("5_c", "游泳");
			
			bundle.putString("6_e", "Swimming");
			bundle.putString("6_c", "游泳");
			
			bundle.putString("7_e", "Swimming");
			bundle.putString("7_c", "游泳");
			
			bundle.putString("8_e", "Swimming");
			bundle.putString("8_c", "游泳");
			
			// The pairs travel as one nested Bundle under the name "context"; the detail screen
			// fetches it with getBundleExtra using the same name.
			intent.putExtra("context", bundle);
			startActivity(intent);
			break;
		}
	}
}
