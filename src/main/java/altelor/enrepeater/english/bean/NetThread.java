/*
 * Runs one blocking HTTP GET on its own thread and reports back through the supplied Handler, so
 * the caller receives the result on the handler's thread instead of this one.
 */
package altelor.enrepeater.english.bean;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import altelor.enrepeater.english.model.Config;

/**
 * 向 Config.url 请求数据：type 1/2 每日一句（新于/旧于 id），3/4 双语美文。
 * 成功时发送 what 0，obj 为响应正文；失败或超时发送 what 1。
 */
public class NetThread extends Thread {

	private Handler handler;
	private String type;
	private String id;

	public NetThread(Handler handler, String type, String id) {
		this.handler = handler;
		this.type = type;
		this.id = id;
	}

	@Override
	public void run() {
		// The message starts as what 1, so a non-200 status or any exception falls through as
		// failure; only a complete successful read switches it to what 0.
		Message msg = handler.obtainMessage(1);
		try {
			// type and id are appended without encoding; type "3" and id "12" request Config.url +
			// "?type=3&id=12".
			HttpURLConnection conn = (HttpURLConnection) new URL(Config.url
					+ "?type=" + type + "&id=" + id).openConnection();
			// Connect and read each allow 5000 ms, so a stalled server ends in an exception and
			// the failure message.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				msg.what = 0;
				// The whole body is buffered in memory and decoded as UTF-8 before being handed
				// over.
				msg.obj = out.toString("UTF-8");
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exactly one message is sent per run, whatever the outcome.
		handler.sendMessage(msg);
	}
}
