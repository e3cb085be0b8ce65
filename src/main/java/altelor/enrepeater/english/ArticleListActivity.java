/*
 * Keeps a pull-to-refresh list of articles backed by the shared Config.list_article and fills it
 * through NetThread, which answers on the main-thread handler. Startup and pull-down send request
 * type "3" with the first article's id. Pull-up sends type "4" with the last article's id. The
 * shared action field tells the handler whether parsed articles go to the top or the bottom.
 * Tapping a row opens ArticleActivity with that row's position.
 */
package altelor.enrepeater.english;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import altelor.enrepeater.english.adapter.ListView_article;
import altelor.enrepeater.english.bean.NetThread;
import altelor.enrepeater.english.common.Article;
import altelor.enrepeater.english.model.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListActivity extends Activity {

	private LinearLayout leftLinearLayout;

	private PullToRefreshListView listView;

	private ListView_article mAdapter;

	private Article article;
	
	/**
	 * Read by the handler when a reply arrives, so the request that set it last decides between
	 * prepend and append.
	 */
	private String action ="up";

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// What 0 carries the response text in obj. What 1 means the network request failed or
			// timed out.
			switch (msg.what) {

			case 0:
				String strResult = (String) msg.obj;
				Log.e("---", strResult);
				try {
					// 转换成JSON
					JSONObject json_data = new JSONObject(strResult);

					JSONArray jArray = json_data.getJSONArray("data");

					// Articles are prepended one at a time at index 0, so a batch [A, B] ends up
					// with B above A.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = (JSONObject) jArray.get(i);
						String titleE = obj.optString("titleE");
						String titleC = obj.optString("titleC");
						String contentE = obj.optString("contentE");
						String contentC = obj.optString("contentC");
						String date = obj.optString("date");
						int id = obj.optInt("id");
						
						article = new Article(titleE, titleC, contentE,
								contentC, date, id);
				
						//添加的数据放在ListView  第一位而不是listView下一页  
						if(action == "up"){
							Config.list_article.add(0, article);
						}else{
							Config.list_article.add(article);
						}
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ArticleListActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
				}

				break;
			case 1:
				Toast.makeText(ArticleListActivity.this, "网络错误，连接超时", Toast.LENGTH_SHORT)
						.show();
				break;
			}


			// Runs after every message, success or error, so the list redraws and the refresh
			// spinner stops in both cases.
			mAdapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			Log.e("-----", msg.obj + "");

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(  
		   WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		// Starting the request before init() is fine because handleMessage runs on the main looper
		// only after onCreate returns, by which time listView and mAdapter exist.
		requestNewer();
		init();
		initback();
	}

	private void initback() {
		leftLinearLayout = (LinearLayout) findViewById(R.id.leftLayoutC);
		leftLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	//加入数据
	private void requestNewer() {
		// The id sent is that of the newest article at index 0, or 0 when the list is empty.
		int id = Config.list_article.size();
		if (id > 0) {
			id = Config.list_article.get(0).getId();
		} else {
			id = 0;
		}
		// Must be set before the thread starts, because the reply is handled later and reads this
		// field.
		action="up";
		Log.e("---", id + "");
		NetThread thread = new NetThread(this.handler, "3", id + "");
		thread.start();
	}

	private void init() {
		
			listView = (PullToRefreshListView) findViewById(R.id.list_article);

			// 适配器
			mAdapter = new ListView_article(this, Config.list_article);
			listView.setAdapter(mAdapter);

			// 设置拉动监听器
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {

					// Sleeps one second off the UI thread, then onPostExecute starts the request
					// on the UI thread.
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {

							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							int id = Config.list_article.size();
							if (id > 0) {
								id = Config.list_article.get(0).getId();
							} else {
								id = 0;
							}
							action ="up";
							Log.e("---", id + "");
							NetThread thread = new NetThread(handler, "3", id + "");
							thread.start();
						}
					}.execute();
				}


				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {

							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							int id = Config.list_article.size();
							if (id > 0) {
								//上拉获取下一页，取最后一条的id
								id = Config.list_article.get(id-1).getId();
							} else {
								id = 0;
							}
							// 更新显示的内容
							action="Down";
							NetThread thread = new NetThread(handler, "4", id + "");
							thread.start();
							// 虽然界面没有发生变化，但是调用下面的方法就会刷新界面
							mAdapter.notifyDataSetChanged();
							// 调用该方法告知UI，刷新成功
							listView.onRefreshComplete();
						}
					}.execute();
				}
			});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				Intent i = new Intent(ArticleListActivity.this, ArticleActivity.class);
				// The raw position is passed, and ArticleActivity subtracts one from it.
				i.putExtra("postion", postion);
				startActivity(i);
			}
		});

	}
}
