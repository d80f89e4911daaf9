/*
 * A writing pad that decides when one handwritten character is finished. Pen down marks writing
 * and cancels any pending capture. Pen up schedules the capture 800 ms later on the view's message
 * queue, so lifting and writing again within that time continues the same character. The capture
 * sets captureReady and calls the CaptureListener, and prepareNext then clears the pad and resets
 * captureReady for the next character.
 */
package cn.org.bjca.anysign.android.R2.api.widget.input;

import android.content.Context;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureCanvasView;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureInputListenerHolder;

/**
 * Pad for writing one character at a time: when the pen has been up for a while the character is
 * taken as written and the capture listener is told.
 */
public class InputPanel extends SignatureCanvasView {
	/** Pen down and up on a canvas. */
	public interface InputListener {
		void onPenDown();

		void onPenUp();
	}

	private static final int CAPTURE_DELAY_MS = 800;
	public volatile boolean writing;
	public volatile boolean captureReady;
	private final SignatureInputListenerHolder.CaptureListener captureListener;
	private final Runnable capture = new Runnable() {
		@Override
		public void run() {
			writing = false;
			captureReady = true;
			captureListener.onCapture();
		}
	};

	public InputPanel(Context context, ConfigManager config, int width, int height,
			SignatureInputListenerHolder.CaptureListener listener) {
		// The pen scale is fixed at 2 for this pad.
		super(context, config, width, height, 2);
		captureListener = listener;
		inputListener = new InputListener() {
			@Override
			public void onPenDown() {
				writing = true;
				captureReady = false;
				// Cancelling here is what joins strokes: a pen-up capture still waiting is dropped
				// when the pen comes down again.
				removeCallbacks(capture);
			}

			@Override
			public void onPenUp() {
				postDelayed(capture, CAPTURE_DELAY_MS);
			}
		};
	}

	@Override
	public void onCanvasReady() {
	}

	@Override
	public void clear() {
		// Dropping the pending capture first keeps a cleared pad from reporting a character after
		// the clear.
		removeCallbacks(capture);
		writing = false;
		super.clear();
	}

	/** Clears the pad for the next character. */
	public void prepareNext() {
		clear();
		captureReady = false;
	}
}
