/*
 * Reacts to a capture request from the signature input widget. It either posts a message saying
 * input is complete or grabs a scaled bitmap and posts it to the owner's message handler. It
 * consumes the owner's captureReady flag first, so a second request is ignored until something
 * sets the flag again.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.android.R2.api.widget.SignatureInputListenerHolder.CaptureListener;

final class CaptureRequestListener implements CaptureListener {

	private MassInputDialog	owner;

	CaptureRequestListener(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onCapture() {
		if (!this.owner.inputController.captureReady) {
			return;
		}
		this.owner.inputController.captureReady = false;

		// Each entry fills four characters of the editor, so dividing by 4 counts entries. With
		// requiredCount 3, a cursor at 12 or content of length 12 means all three are in, and
		// message 4 is sent instead of a new image.
		if (this.owner.signatureEditor.getCursorPosition() / 4 >= this.owner.requiredCount
				|| this.owner.signatureEditor.getContent().length()
						/ 4 >= this.owner.requiredCount) {
			Message msg = this.owner.messageHandler.obtainMessage();
			msg.what = 4;
			this.owner.messageHandler.sendMessage(msg);
		} else {
			// Message 1 carries the scaled bitmap as its obj, for the handler to place into the
			// editor.
			Bitmap bmp = this.owner.captureScaledBitmap();

			Message msg = this.owner.messageHandler.obtainMessage();
			msg.what = 1;
			msg.obj = bmp;
			this.owner.messageHandler.sendMessage(msg);
		}

	}

}
