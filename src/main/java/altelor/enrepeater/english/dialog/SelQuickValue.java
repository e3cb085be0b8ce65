/*
 * Dialog for picking a number of seconds: 5, 10, 15 or a typed custom value. The flag chooses
 * which stored setting is loaded: 0 reads the quick back value from ConfigDAO, and any other value
 * reads the quick step value. init finds the views and installs the listeners before initData
 * checks the radio button that matches the stored number. OK reports selvalue through the
 * listener, and close dismisses without a callback.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;

public class SelQuickValue extends Dialog {
	Context context;
	Button btnok,btncancel;
	ConfigDAO configdao;
	RadioButton rb5s, rb10s,rb15s,rbself;
	EditText etself;
	int selvalue,flag;
	RadioGroup rgquickvalue;
	private SelQuickValueListener listener;

	public interface SelQuickValueListener {
		public void back(int value);
	}

	public SelQuickValue(Context context) {
		super(context);
		this.context=context;
	}

	public SelQuickValue(Context context, int theme, SelQuickValueListener listener, int flag) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
		this.flag=flag;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_selquickvalue);

		configdao = new ConfigDAO(context);
		init();
		initData();
	}
	
	protected void init() {
		btnok = (Button) findViewById(R.id.ibtnok);
		btncancel = (Button) findViewById(R.id.ibtncancel);
		etself = (EditText) findViewById(R.id.etSelf);
		// Hidden until the custom option is checked, after which the radio group listener shows
		// it.
		etself.setVisibility(View.INVISIBLE);
		// 确定按钮监听
		View.OnClickListener okclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (rgquickvalue.getCheckedRadioButtonId())
				{
					case R.id.rb5s: selvalue=5; break;
					case R.id.rb10s: selvalue=10; break;
					case R.id.rb15s: selvalue=15; break;
					case R.id.rbself:
						// With an empty field a toast is shown, but selvalue keeps its previous
						// number, which is still reported before the dialog closes.
						if (!etself.getText().toString().equals(""))
						{
							// Integer.parseInt needs the typed text to be a whole number.
							selvalue=Integer.parseInt(etself.getText().toString());
						}
						else
						{
							UIHelper.popupToast(context, "自定义时间请输入秒数");
						}
						break;
					default:
						break;
				}
				listener.back(selvalue);
				dismiss();
			}
		};
		// 关闭按钮监听
		View.OnClickListener closeclickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		btnok.setOnClickListener(okclickListener);
		btncancel.setOnClickListener(closeclickListener);
		rgquickvalue = (RadioGroup)findViewById(R.id.radioGroup);
		rb5s = (RadioButton) findViewById(R.id.rb5s);
		rb10s = (RadioButton) findViewById(R.id.rb10s);
		rb15s = (RadioButton) findViewById(R.id.rb15s);
		rbself = (RadioButton) findViewById(R.id.rbself);
		rgquickvalue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				etself.setVisibility(View.INVISIBLE);
				if (checkedId==R.id.rbself)
				{
					etself.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	protected void initData()
	{
		// Both stored settings go through Integer.parseInt, so they must be integer strings.
		if (flag==0)
		{
			selvalue = Integer.parseInt(configdao.getQuickBack());
		}
		else
		{
			selvalue = Integer.parseInt(configdao.getQuickStep());
		}
		switch (selvalue) {
			case 5:
				rb5s.setChecked(true);
				break;
			case 10:
				rb10s.setChecked(true);
				break;
			case 15:
				rb15s.setChecked(true);
				break;
			// Any other stored number, such as 20, checks the custom radio button and shows 20 in
			// the field. Checking that button also fires the group listener, which makes the field
			// visible as well.
			default:
				rbself.setChecked(true);
				etself.setVisibility(View.VISIBLE);
				etself.setText(String.valueOf(selvalue));
				break;
		}
	}
}
