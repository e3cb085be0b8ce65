/*
 * Shows one article's English and Chinese title and body, taken from the shared
 * Config.list_article at the index chosen by the "postion" extra. A button passes the displayed
 * English body to Tts for reading aloud.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import altelor.enrepeater.english.common.Tts;
import altelor.enrepeater.english.model.Config;

public class ArticleActivity extends Activity{
	private TextView tv_contentE;
	 
	private Button btn_shiting;
	int postion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		Intent intent = getIntent();
		// The list screen sends the raw row position, so one is subtracted to get the list index.
		// For example, a position of 3 reads Config.list_article index 2. This must be set before
		// init(), which reads it.
		postion = intent.getExtras().getInt("postion")-1;
		init();
	}
	private void init(){
		
		TextView tv_titleE=(TextView)findViewById(R.id.detail_tv_titleE);
		TextView tv_titleC=(TextView)findViewById(R.id.detail_tv_titleC);
		
		tv_contentE=(TextView)findViewById(R.id.detail_tv_contentE);
		TextView tv_contentC=(TextView)findViewById(R.id.detail_tv_contentC);
		tv_titleE.setText(Config.list_article.get(postion).getTitleE());
		tv_titleC.setText(Config.list_article.get(postion).getTitleC());
		tv_contentE.setText(Config.list_article.get(postion).getContentE());
		tv_contentC.setText(Config.list_article.get(postion).getContentC());
		
		//朗读英文
		btn_shiting=(Button)findViewById(R.id.artical_shiting);
		// Each click builds a new Tts from the English text currently shown.
		btn_shiting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Tts(getApplicationContext(),
						tv_contentE.getText().toString());
			}
		});

}
	 @Override
	protected void onDestroy() {
		 new Tts(getApplicationContext());
		 super.onDestroy();
	}
}
