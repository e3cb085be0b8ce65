/*
 * Folder picker whose current path lives in the tvselpath text view. It starts from the speak save
 * path stored in ConfigDAO. getFolderList reads that text, keeps the File in the shared file field
 * and lists only subfolder names. Each navigation step changes the text and then calls initData to
 * rebuild the adapter. OK returns the shown path to the listener, cancel returns an empty string,
 * and both dismiss the dialog.
 */
package altelor.enrepeater.english.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;

public class SelPathDialog extends Dialog {

	Context context;
	ListView lvfile;
	Button ibtnok,ibtncancel;
	TextView tvselpath;
	/**
	 * getFolderList sets this from the current path text, and the back button reads its parent.
	 * init calls initData before initListener, so this is set before any listener can fire.
	 */
	File file;
	ImageButton ibtnfolderback;
	ConfigDAO configdao;
	private SelPathDialogListener listener;
	
	public interface SelPathDialogListener {
		public void back(String value);
	}
	public SelPathDialog(Context context, int theme,SelPathDialogListener listener) {
		super(context,theme);
		this.context=context;
		this.listener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_selpath);

		configdao=new ConfigDAO(context);
		init();
	}
	protected void init()
	{
		lvfile = (ListView)findViewById(R.id.lvfile);
		ibtnok=(Button)findViewById(R.id.ibtnok);
		ibtncancel=(Button)findViewById(R.id.ibtncancel);
		tvselpath=(TextView)findViewById(R.id.tvselpath);
		ibtnfolderback=(ImageButton)findViewById(R.id.ibtnfolderback);
		String curpath=configdao.getSpeakSavePath();
		tvselpath.setText(curpath);
		initData();
		initListener();
	}
	protected void initData()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				R.layout.list_selpath,R.id.tv,
				getFolderList());
		lvfile.setAdapter(adapter);
	}
	protected void initListener()
	{
		View.OnClickListener okclickListener=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.back(tvselpath.getText().toString());
				dismiss();
			}
		};
		View.OnClickListener cancelclickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.back("");
				dismiss();
			}
		};
		View.OnClickListener folderbackclickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going up from /sdcard/a/b leads to its parent, /sdcard/a. At the file system
				// root getParent is null, so only a toast is shown.
				if (file.getParent()!=null)
				{
					tvselpath.setText(file.getParent());
					initData();
				}
				else
				{
					UIHelper.popupToast(context, "根目录不能返回");
				}
				
			}
		};
		ibtnok.setOnClickListener(okclickListener);
		ibtncancel.setOnClickListener(cancelclickListener);
		ibtnfolderback.setOnClickListener(folderbackclickListener);
		lvfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView lv=(ListView)parent;
				String selfolder=lv.getItemAtPosition(position).toString();
				// Appends the tapped name to the current text, so /sdcard/a plus b gives
				// /sdcard/a/b.
				tvselpath.setText(tvselpath.getText()+"/"+selfolder);
				initData();
			}
		});
	}
	protected ArrayList getFolderList()
	{
		ArrayList list = new ArrayList();
		file = new File(tvselpath.getText().toString());
		File[] files = file.listFiles();
		// listFiles returns null for a missing or unreadable folder
		if (files == null) {
			return list;
		}
		// Plain files are skipped, and the folders keep the order listFiles returns.
		for (File curFile : files) {
			if (curFile.isDirectory()) {
				list.add(curFile.getName());
			}
		}
		return list;
	}


}
