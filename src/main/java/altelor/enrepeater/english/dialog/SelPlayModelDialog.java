/*
 * Dialog for choosing the play mode, stored as the string "0" for the cycle option or "1" for the
 * single option. init must run before initData. It finds the radio buttons and installs the change
 * listener, so when initData checks the saved choice the listener sets selvalue to that same
 * value. OK passes selvalue to the listener, and the close button dismisses without calling it.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.dao.ConfigDAO;

public class SelPlayModelDialog extends Dialog {
	Context context;
	Button btnok,btncancel;
	ConfigDAO configdao;
	RadioButton rbcycle, rbone;
	/**
	 * The mode reported on OK. It starts as the saved value and then follows the radio group.
	 */
	String selvalue;
	RadioGroup rgquickvalue;
	private SelPlayModelDialogListener listener;

	public interface SelPlayModelDialogListener {
		public void back(String value);
	}
	public SelPlayModelDialog(Context context, int theme, SelPlayModelDialogListener listener) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_selplaymodel);

		configdao = new ConfigDAO(context);
		init();
		initData();
	}
	
	protected void init() {
		btnok = (Button) findViewById(R.id.ibtnok);
		btncancel = (Button) findViewById(R.id.ibtncancel);
		rbcycle = (RadioButton) findViewById(R.id.rbcycle);
		rbone = (RadioButton) findViewById(R.id.rbone);
		View.OnClickListener okclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back(selvalue);
				dismiss();
			}
		};
		View.OnClickListener closeclickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		btnok.setOnClickListener(okclickListener);
		btncancel.setOnClickListener(closeclickListener);
		rgquickvalue = (RadioGroup)findViewById(R.id.radioGroup);
		rgquickvalue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbcycle:selvalue = "0";break;
					case R.id.rbone:selvalue = "1";break;
					default:break;
					}
			}
		});
	}

	protected void initData()
	{
		selvalue= configdao.getPlayModel();
		// A stored value other than "0" or "1" checks no radio button, and OK then returns that
		// stored string unchanged.
		if (selvalue.equals("0")) {
			rbcycle.setChecked(true);
		} else if (selvalue.equals("1")) {
			rbone.setChecked(true);
		}
	}
}
