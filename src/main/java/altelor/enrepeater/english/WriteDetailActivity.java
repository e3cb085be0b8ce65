/*
 * Displays eight English/Chinese pairs received from the caller and speaks an English entry when
 * its row is tapped. initView wires the back button and eight row layouts to this activity, copies
 * the sixteen strings out of the "context" Bundle into fields, and looks up the sixteen TextViews
 * plus the title. initData then writes those strings into the views and uses the first Chinese
 * entry as the title. onClick finishes on the back button; for row N it passes the text shown in
 * the Nth English TextView, with this activity, to a new Tts.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import altelor.enrepeater.english.common.Tts;

public class WriteDetailActivity extends Activity implements OnClickListener{
	/**
	 * Fields come in pairs indexed 1 to 8: tvN_e and tvN_c show textN_e and textN_c, and on-screen
	 * row layout N uses the same index.
	 */
	private TextView tv1_e,tv2_e,tv3_e,tv4_e,tv5_e,tv6_e,tv7_e,tv8_e;
	private TextView tv1_c,tv2_c,tv3_c,tv4_c,tv5_c,tv6_c,tv7_c,tv8_c;
	private String text1_e,text2_e,text3_e,text4_e,text5_e,text6_e,text7_e,text8_e;
	private String text1_c,text2_c,text3_c,text4_c,text5_c,text6_c,text7_c,text8_c;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_detail);
		initView();
		// initData depends on the fields that initView fills, so it must run second. If the order
		// were reversed, the TextView fields would still be null and setText would throw.
		initData();
	}
	
	private void initView(){
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.linearlayout_1).setOnClickListener(this);
		findViewById(R.id.linearlayout_2).setOnClickListener(this);
		findViewById(R.id.linearlayout_3).setOnClickListener(this);
		findViewById(R.id.linearlayout_4).setOnClickListener(this);
		findViewById(R.id.linearlayout_5).setOnClickListener(this);
		findViewById(R.id.linearlayout_6).setOnClickListener(this);
		findViewById(R.id.linearlayout_7).setOnClickListener(this);
		findViewById(R.id.linearlayout_8).setOnClickListener(this);
		
		// The caller must supply a Bundle extra named "context". Without it getBundleExtra returns
		// null and the first getString call throws a NullPointerException. A single missing key
		// only yields a null string.
		Bundle bundle = getIntent().getBundleExtra("context");
		text1_e = bundle.getString("1_e");
		text1_c = bundle.getString("1_c");
		text2_e = bundle.getString("2_e");
		text2_c = bundle.getString("2_c");
		text3_e = bundle.getString("3_e");
		text3_c = bundle.getString("3_c");
		text4_e = bundle.getString("4_e");
		text4_c = bundle.getString("4_c");
		text5_e = bundle.getString("5_e");
		text5_c = bundle.getString("5_c");
		text6_e = bundle.getString("6_e");
		text6_c = bundle.getString("6_c");
		text7_e = bundle.getString("7_e");
		text7_c = bundle.getString("7_c");
		text8_e = bundle.getString("8_e");
		text8_c = bundle.getString("8_c");
			
		
		//get textview
		tv1_e =(TextView) findViewById(R.id.textView_h1);
		// TextView ids follow a pattern: textView_hN holds the English of pair N, and
		// textView_hNN, with the digit doubled, holds its Chinese.
		tv1_c = (TextView) findViewById(R.id.textView_h11);
		
		tv2_e=(TextView) findViewById(R.id.textView_h2);
		tv2_c=(TextView) findViewById(R.id.textView_h22);
		
		tv3_e=(TextView) findViewById(R.id.textView_h3);
		tv3_c=(TextView) findViewById(R.id.textView_h33);
		
		tv4_e=(TextView) findViewById(R.id.textView_h4);
		tv4_c=(TextView) findViewById(R.id.textView_h44);
		
		tv5_e=(TextView) findViewById(R.id.textView_h5);
		tv5_c=(TextView) findViewById(R.id.textView_h55);
		
		tv6_e=(TextView) findViewById(R.id.textView_h6);
		tv6_c=(TextView) findViewById(R.id.textView_h66);
		
		tv7_e=(TextView) findViewById(R.id.textView_h7);
		tv7_c=(TextView) findViewById(R.id.textView_h77);
		
		tv8_e=(TextView) findViewById(R.id.textView_h8);
		tv8_c=(TextView) findViewById(R.id.textView_h88);
		
		tv_title=(TextView) findViewById(R.id.titleText);
		
		
	}
	private void initData(){
		tv1_e.setText(text1_e);tv1_c.setText(text1_c);
		tv2_e.setText(text2_e);tv2_c.setText(text2_c);
		tv3_e.setText(text3_e);tv3_c.setText(text3_c);
		tv4_e.setText(text4_e);tv4_c.setText(text4_c);
		tv5_e.setText(text5_e);tv5_c.setText(text5_c);
		tv6_e.setText(text6_e);tv6_c.setText(text6_c);
		tv7_e.setText(text7_e);tv7_c.setText(text7_c);
		tv8_e.setText(text8_e);tv8_c.setText(text8_c);
		
		// The title reuses the Chinese text of pair 1, whatever the caller put under "1_c".
		tv_title.setText(text1_c);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftBtn:
			finish();
			break;
			
		case R.id.linearlayout_1:
			// The text is read back from the view rather than the field, so what initData
			// displayed (text1_e here) is what goes to Tts.
			new Tts(WriteDetailActivity.this,tv1_e.getText().toString());
			break;
		case R.id.linearlayout_2:
			new Tts(WriteDetailActivity.this,tv2_e.getText().toString());
			break;
		case R.id.linearlayout_3:
			new Tts(WriteDetailActivity.this,tv3_e.getText().toString());
			break;
		case R.id.linearlayout_4:
			new Tts(WriteDetailActivity.this,tv4_e.getText().toString());
			break;
		case R.id.linearlayout_5:
			new Tts(WriteDetailActivity.this,tv5_e.getText().toString());
			break;
		case R.id.linearlayout_6:
			new Tts(WriteDetailActivity.this,tv6_e.getText().toString());
			break;
		case R.id.linearlayout_7:
			new Tts(WriteDetailActivity.this,tv7_e.getText().toString());
			break;
		case R.id.linearlayout_8:
			new Tts(WriteDetailActivity.this,tv8_e.getText().toString());
			break;
		}
	}
}
