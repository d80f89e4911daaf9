/*
 * A fixed-size signature canvas for the single signature dialog. It passes the size and pen scale
 * to SignatureCanvasView, then sets the inherited recordTrack and fixedWidth flags and the pen's
 * antialiasing. onCanvasReady does nothing.
 */
package cn.org.bjca.anysign.android.R2.api.widget;

import android.content.Context;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;

/** The canvas of the single signature dialog. */
public class SignatureInputListenerHolder extends SignatureCanvasView {
	/** Told when a written character is ready to be captured. */
	public interface CaptureListener {
		/**
		 * InputPanel calls this from its delayed capture task, after setting writing to false and
		 * captureReady to true.
		 */
		void onCapture();
	}

	public SignatureInputListenerHolder(Context context, ConfigManager config, int width, int height,
			boolean recordTrack, int penScale, boolean antialias, boolean fixedWidth) {
		super(context, config, width, height, penScale);
		this.recordTrack = recordTrack;
		this.fixedWidth = fixedWidth;
		pen.setAntiAlias(antialias);
	}

	@Override
	public void onCanvasReady() {
	}
}
