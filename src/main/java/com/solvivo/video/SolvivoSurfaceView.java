/*
 * Shows the camera preview on this view's surface and records it with sound into a file. The
 * surface callbacks open the preview when the surface appears and tear everything down when it
 * goes. startRecord reuses the open camera, unlocks it and hands it to a new MediaRecorder.
 * stopRecord locks it back and releases it, so a new preview needs reStartRecrod or a fresh
 * surface. setFileName must be called before startRecord, because the output path is read only
 * there.
 */
package com.solvivo.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** 相机预览并录制视频到 setFileName 给的文件，最长 getMaxRecrodTime 毫秒 */
public class SolvivoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Recording limit in milliseconds: 10 × 1000 = 10 s, passed to MediaRecorder.setMaxDuration,
	 * after which the recorder stops on its own.
	 */
	private static final int MAX_RECORD_TIME = 10 * 1000;
	private Camera camera;
	private MediaRecorder recorder;
	private String fileName;

	public SolvivoSurfaceView(Context context) {
		this(context, null);
	}

	public SolvivoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public int getMaxRecrodTime() {
		return MAX_RECORD_TIME;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	private void startPreview() {
		// Returns early while a camera is held, so a surface callback and a restart do not open it
		// twice.
		if (camera != null) return;
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startRecord() throws Exception {
		startPreview();
		// MediaRecorder can use the camera only once this process unlocks it, and the setters
		// below run in the order MediaRecorder needs: sources, then profile, then output, then
		// prepare.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
		recorder.setOrientationHint(90);
		recorder.setMaxDuration(MAX_RECORD_TIME);
		recorder.setOutputFile(fileName);
		recorder.setPreviewDisplay(getHolder().getSurface());
		recorder.prepare();
		recorder.start();
	}

	public void stopRecord() {
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
				// The camera is locked back to this process after the recorder is released, before
				// releaseCamera stops the preview and frees it.
				camera.lock();
				releaseCamera();
			}
		}
	}

	/** 重拍：重新打开预览 */
	public void reStartRecrod() {
		stopRecord();
		startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopRecord();
		releaseCamera();
	}
}
