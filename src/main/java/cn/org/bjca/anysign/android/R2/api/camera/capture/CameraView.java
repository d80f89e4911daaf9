/*
 * SurfaceView whose holder lifecycle drives the camera. surfaceCreated opens and configures a
 * camera and starts the preview, reporting through CameraCallback. surfaceDestroyed stops and
 * releases it. PhotoCaptureHandler calls takePicture and then restartPreview, because the preview
 * stops after a picture is taken. The camera field is the shared state, and every method does
 * nothing while it is null.
 */
package cn.org.bjca.anysign.android.R2.api.camera.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Camera preview taking pictures for evidence, the front camera when asked and present. */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	private final int pictureWidth;
	private final int pictureHeight;
	private final boolean front;
	private final int quality;
	private Camera camera;
	private CameraCallback callback;

	/**
	 * Size, facing and JPEG quality are fixed here. Registering the holder callback is what makes
	 * surface creation open the camera.
	 */
	public CameraView(Context context, int pictureWidth, int pictureHeight, boolean front, int quality) {
		super(context);
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
		this.front = front;
		this.quality = quality;
		getHolder().addCallback(this);
	}

	public void setCameraCallback(CameraCallback callback) {
		this.callback = callback;
	}

	/**
	 * Does nothing before the surface exists or after release. The raw-image callback is passed as
	 * null, so only the JPEG is delivered.
	 */
	public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
		if (camera != null)
			camera.takePicture(shutter, null, jpeg);
	}

	void restartPreview() {
		if (camera != null)
			camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			int id = 0;
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Keeps the last camera whose facing matches front. If none matches, id stays 0. With
			// camera 0 facing back and camera 1 facing front, front=true picks 1.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front)
					id = i;
			}
			camera = Camera.open(id);
			// When the callback returns true, configuration and preview are skipped. The opened
			// camera stays held until surfaceDestroyed.
			if (callback != null && callback.onCameraCheck(camera))
				return;
			Camera.Parameters p = camera.getParameters();
			p.setPictureSize(pictureWidth, pictureHeight);
			p.setJpegQuality(quality);
			try {
				camera.setParameters(p);
			} catch (RuntimeException e) {
				// size not supported: keep the camera's own
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			if (callback != null) {
				callback.onCameraStarted(true);
				callback.onCameraReady(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			surfaceDestroyed(holder);
			if (callback != null)
				callback.onCameraReady(false);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Setting camera to null makes repeated calls harmless, and it turns takePicture and
	 * restartPreview into no-ops.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
