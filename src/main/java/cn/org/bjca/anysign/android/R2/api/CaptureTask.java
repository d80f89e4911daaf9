/*
 * Starts a single photo capture through the dialog's photo handler and marks the dialog as
 * capturing until PictureDoneCallback clears the flag.
 */
package cn.org.bjca.anysign.android.R2.api;

final class CaptureTask implements Runnable {

    DialogCallback owner;

    CaptureTask(DialogCallback dialogCallback) {
        owner = dialogCallback;
    }

    @Override
    public final void run() {

    	SignatureDialog dialog = owner.signatureDialog;

		dialog.capturing = true;

		dialog.photoHandler.takePicture(dialog.photoCid, null, new PictureDoneCallback(this));
    }
}
