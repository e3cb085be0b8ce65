/*
 * Lets the user read a sentence aloud, has a speech evaluator score it, and shows the raw result
 * or, on request, a parsed form of it. onCreateView inflates the layout, and iniIse creates the
 * evaluator and routes four buttons to onClick. Start clears the old result, disables itself,
 * applies setParams and begins evaluating with mEvaluatorListener. The listener's final result or
 * an error turns the button back on. The last raw result is kept in mLastResult; the parse button
 * turns it into a Result through XmlResultParser, and cancel or a new start clears it.
 */
package altelor.enrepeater.english.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import altelor.enrepeater.english.R;
import altelor.enrepeater.english.ise.result.Result;
import altelor.enrepeater.english.ise.result.XmlResultParser;

public class Fragment2 extends Fragment implements View.OnClickListener {

	private final static String PREFER_NAME = "ise_settings";
	private static final int REQUEST_CODE_SETTINGS = 1;

	/**
	 * Created in iniIse with no init listener; start and onDestroy check it for null before use.
	 */
	private SpeechEvaluator mIse;

	// 结果显示
	private EditText mResultEditText;
	private EditText mEvaTextEditText;
	private Toast mToast;
	private Button mIseStartButton;
	// 评测结果
	private String mLastResult;
	private static String TAG = Fragment2.class.getSimpleName();

	/**
	 * 创建一个fragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View parentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent. iniIse has to run after this, because it looks up every view
		// through parentView.
		parentView = inflater.inflate(R.layout.f2, null);
		iniIse();
		return parentView;
	}

	/**
	 * Only the callback with isLast set changes the screen; earlier results are only logged.
	 */
	private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
		@Override
		public void onResult(EvaluatorResult result, boolean isLast) {
			Log.d(TAG, "evaluator result :" + isLast);

			if (isLast) {
				StringBuilder builder = new StringBuilder();
				builder.append(result.getResultString());
				// An empty result leaves the text box untouched, but mLastResult still stores the
				// empty string, so a later parse does nothing.
				if (!TextUtils.isEmpty(builder)) {
					mResultEditText.setText(builder.toString());
				}
				mIseStartButton.setEnabled(true);
				mLastResult = builder.toString();
				showTip("评测结束");
			}
		}

		@Override
		public void onError(SpeechError error) {
			// Re-enabled in every case so another evaluation can start; a null error is only
			// logged.
			mIseStartButton.setEnabled(true);
			if (error != null) {
				showTip("error:" + error.getErrorCode() + ","
						+ error.getErrorDescription());
				mResultEditText.setText("");
				mResultEditText.setHint("请点击“开始评测”按钮");
			} else {
				Log.d(TAG, "evaluator over");
			}
		}

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			Log.d(TAG, "evaluator begin");
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			Log.d(TAG, "evaluator stoped");
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Every volume update reuses the single mToast, so each new value replaces the text
			// shown rather than stacking toasts.
			showTip("当前音量：" + volume);
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private void iniIse() {
		mIse = SpeechEvaluator.createEvaluator(getActivity(), null);

		mEvaTextEditText = (EditText) parentView.findViewById(R.id.ise_eva_text);
		mResultEditText = (EditText) parentView.findViewById(R.id.ise_result_text);

		mIseStartButton = (Button) parentView.findViewById(R.id.ise_start);
		mIseStartButton.setOnClickListener(this);
		parentView.findViewById(R.id.ise_parse).setOnClickListener(this);
		parentView.findViewById(R.id.ise_stop).setOnClickListener(this);
		parentView.findViewById(R.id.ise_cancel).setOnClickListener(this);

		// The one Toast that showTip reuses; it must exist before any listener callback calls
		// showTip.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);

		mEvaTextEditText.setText(("I am superman."));
		mResultEditText.setText("");
		mLastResult=null;
		mResultEditText.setHint("请点击“开始评测”按钮");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ise_start:
			if (null != mIse) {
				String evaText = mEvaTextEditText.getText().toString();

				mLastResult = null;
				mResultEditText.setText("");
				mResultEditText.setHint("请朗读以上内容");
				// Stays disabled until onResult sees isLast or onError runs, so a second start
				// cannot overlap a running evaluation.
				mIseStartButton.setEnabled(false);
				// Parameters are applied again before every start, so each run uses the same
				// settings.
				setParams();
				mIse.startEvaluating(evaText, null, mEvaluatorListener);
			}

			break;

		case R.id.ise_stop:
			// Only a running evaluation is stopped; its result still comes back through
			// mEvaluatorListener, hence the waiting hint.
			if (mIse.isEvaluating()) {
				mResultEditText.setHint("评测已停止，等待结果中...");
				mIse.stopEvaluating();
			}
			break;

		case R.id.ise_cancel:
			// Puts the screen and mLastResult back into the same state iniIse leaves them in.
			mIse.cancel();
			mIseStartButton.setEnabled(true);
			mResultEditText.setText("");
			mResultEditText.setHint("请点击“开始评测”按钮");
			mLastResult = null;
			break;

		case R.id.ise_parse:
			// Parsing needs a non-empty last result; a null parse result only shows a tip.
			if (!TextUtils.isEmpty(mLastResult)) {
				XmlResultParser resultParser = new XmlResultParser();
				Result result = resultParser.parse(mLastResult);

				if (null != result) {
					mResultEditText.setText(result.toString());
				} else {
					showTip("结析结果为空");
				}
			}
			break;

		default:
			break;
		}
	}

	private void showTip(final String str) {
		// Empty strings are skipped, so a blank toast is never shown.
		if (!TextUtils.isEmpty(str)) {
			mToast.setText(str);
			mToast.show();
		}
	}

	private void setParams() {
		// 设置评测语言
		mIse.setParameter("language", "en_us");
		// 设置需要评测的类型
		mIse.setParameter("category", "read_sentence");
		// The text passed to startEvaluating is read as UTF-8.
		mIse.setParameter("text_encoding", "utf-8");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIse.setParameter("vad_bos", "5000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIse.setParameter("vad_eos", "1800");
		mIse.setParameter("speech_timeout", "-1");
		// 设置结果等级
		mIse.setParameter("result_level", "complete");
		// 设置音频保存路径
		mIse.setParameter("audio_format", "wav");
		// Every run writes its wav audio to the same fixed path under msc on external storage.
		mIse.setParameter("ise_audio_path",
				Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/msc/ise.wav");
	}

	@Override
	public void onDestroy() {
		// Cancels any evaluation in progress when the fragment is destroyed.
		super.onDestroy();
		if (null != mIse) {
			mIse.cancel();
		}
	}
}
