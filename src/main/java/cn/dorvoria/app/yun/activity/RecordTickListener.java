package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.widget.Chronometer;

import cn.dorvoria.app.yun.R;

import java.io.IOException;

class RecordTickListener implements Chronometer.OnChronometerTickListener {

	final LuyinActivity activity;
	
	RecordTickListener(LuyinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChronometerTick(Chronometer chronometer) { // 计时器每次跳动时调用
		// Compares the exact chronometer text, so recording stops when the display reads one
		// minute. The default format pads minutes to two digits, as in "01:00".
		if (chronometer.getText().toString().trim().equals("01:00")) { // 到了1分钟
			activity.startButton.setBackgroundResource(R.drawable.voice_btn_star);
			activity.timer.stop(); // 停止计时
			// Read after stop so the time returned is the final display.
			final String timeUsed = activity.timer.getText().toString().trim();
			try {
				// A failed stop is only logged, and the result is still returned.
				activity.recorder.stopRecording(); // 停止录制
			} catch (IOException e) {
				e.printStackTrace();
			}
			activity.recording = false; // 停止录制
			
			// Both extras go on the same intent, so result code 3 carries the time and the file
			// path.
			Intent intent = activity.getIntent();
			intent.putExtra("time", timeUsed);
			activity.setResult(3, intent);
			intent.putExtra("path", activity.recorder.getFilePath());
			activity.setResult(3, intent);
			activity.finish();
		}
	}
}
