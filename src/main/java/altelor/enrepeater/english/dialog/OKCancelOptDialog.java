/*
 * Confirmation dialog that shows a passed text and reports the choice through its listener. OK
 * sends "1" and cancel sends "0", and the dialog dismisses itself in both cases. onCreate sets the
 * layout first so that initData can find the views, and then initListener wires the two buttons.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import altelor.enrepeater.english.R;

public class OKCancelOptDialog extends Dialog {
	Context context;

	String displayvalue;
	TextView tvdisplayvalue;
	ImageButton ibtnok,ibtncancel;
	private OKCancelOptDialogListener listener;

	public interface OKCancelOptDialogListener {
		public void back(String value);
	}

	/**
	 * Stores no context, listener or text. The button handlers depend on these, and only the
	 * four-argument constructor supplies them.
	 */
	public OKCancelOptDialog(Context context) {
		super(context);
	}

	public OKCancelOptDialog(Context context, int theme,OKCancelOptDialogListener listener,String displayvalue) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
		this.displayvalue=displayvalue;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_okcancelopt);
		init();
	}
	protected void init() {
		initData();
		initListener();

	}
	protected  void initData()
	{
		tvdisplayvalue = (TextView) findViewById(R.id.tvdisplayvalue);
		ibtnok = (ImageButton)findViewById(R.id.ibtnok);
		ibtncancel = (ImageButton)findViewById(R.id.ibtncancel);
		tvdisplayvalue.setText(displayvalue);
	}
	protected void  initListener()
	{
		View.OnClickListener okclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back("1");
				dismiss();
			}
		};
		View.OnClickListener cancelclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back("0");
				dismiss();
			}
		};
		ibtnok.setOnClickListener(okclickListener);
		ibtncancel.setOnClickListener(cancelclickListener);
	}
}
