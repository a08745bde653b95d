/*
 * Records an MP3 voice clip of up to three minutes and returns its duration text and file path to
 * the caller. One button toggles recording. The first tap resets and starts the chronometer and
 * the recorder; the second tap stops both and finishes with result code 3. The tick listener runs
 * the same stop steps once the limit is passed. Cancel stops any recording in progress and returns
 * nothing.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class LuyinActivity extends Activity implements OnClickListener {
	private static final String TAG = "JsonTo";
	ImageView startButton;
	com.buihha.audiorecorder.Mp3Recorder recorder = new com.buihha.audiorecorder.Mp3Recorder();
	/**
	 * This is true between startRecording and the matching stop, and the button and cancel both
	 * branch on it.
	 */
	boolean recording = false;
	Chronometer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_luyin);

		startButton = (ImageView) findViewById(R.id.iv_voice_start);

		findViewById(R.id.tv_cancel).setOnClickListener(this);
		timer = (Chronometer) findViewById(R.id.cm_time);
		// The base here matters only once the chronometer starts, and the first tap resets it
		// again.
		timer.setBase(SystemClock.elapsedRealtime());
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			public void onChronometerTick(Chronometer chronometer) {
				long time = SystemClock.elapsedRealtime() - chronometer.getBase();
				// 180000 ms is three minutes. Ticks arrive about once per second, so the stop runs
				// on the first tick past that limit.
				if (time > 180000) {
					ToastUtils.showTextToast(LuyinActivity.this, "可录3分钟!");
					try {

						startButton.setBackgroundResource(R.drawable.voice_btn_star);
						timer.stop();
						// The displayed elapsed text is captured after the chronometer stops, so
						// the returned time matches what the user last saw.
						String info = timer.getText().toString().trim();
						recorder.stopRecording();
						recording = false;
						Intent intent = getIntent();
						// The extras go on the launching intent, which is returned under result
						// code 3 with both time and path.
						intent.putExtra("time", info);
						setResult(3, intent);

						intent.putExtra("path", recorder.getFilePath());
						setResult(3, intent);

						finish();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		});
		startButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			// A recording in progress is stopped before the screen closes, and nothing is returned.
			if (recording) {
				timer.stop();
				try {
					recorder.stopRecording();
				} catch (IOException e) {
					e.printStackTrace();
				}
				recording = false;
			}
			finish();
			break;
		case R.id.iv_voice_start:

			try {
				if (!recording) {
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					startButton.setBackgroundResource(R.drawable.voice_btn_stop);

					// If startRecording throws, recording stays false while the chronometer runs
					// and the button shows the stop image.
					recorder.startRecording();
					recording = true;
				} else {

					startButton.setBackgroundResource(R.drawable.voice_btn_star);
					timer.stop();
					String info = timer.getText().toString().trim();

					recorder.stopRecording();
					recording = false;
					Intent intent = getIntent();
					intent.putExtra("time", info);
					setResult(3, intent);
					intent.putExtra("path", recorder.getFilePath());
					setResult(3, intent);

					finish();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("录音");
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("录音");
		MobclickAgent.onPause(this);
	}

}
