// Stand-in for the buihha mp3 recorder: records the microphone with android.media.MediaRecorder (AAC in MPEG-4) into a new file.
package com.buihha.audiorecorder;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

	private MediaRecorder recorder;
	private String filePath;

	public void startRecording() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
		dir.mkdirs();
		filePath = new File(dir, System.currentTimeMillis() + ".m4a").getPath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
	}

	public void stopRecording() throws IOException {
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	public String getFilePath() {
		return filePath;
	}
}
