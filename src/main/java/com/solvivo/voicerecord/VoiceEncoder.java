/*
 * Records the microphone into an AMR narrowband file at the fixed path. Each startRecord makes a
 * new MediaRecorder, which stopRecord then releases.
 */
package com.solvivo.voicerecord;

import android.media.MediaRecorder;

import java.io.IOException;

/** 把麦克风录音编码成 AMR 存到 filePath */
public class VoiceEncoder {
	private final String filePath;
	private MediaRecorder recorder;

	public VoiceEncoder(String filePath) {
		this.filePath = filePath;
	}

	public void startRecord() throws IOException {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
	}

	public void stopRecord() {
		// Calling stop with no recording is a no-op, and release runs in finally even when stop
		// throws, so the recorder is never left held.
		if (recorder == null) return;
		try {
			recorder.stop();
		} finally {
			recorder.release();
			recorder = null;
		}
	}
}
