/*
 * Turns the signature panel dialog's callbacks into updates on the owning SignatureAPI. Confirm
 * stores the panel's bitmap in signatureObj, records the panel's signature data under the object's
 * Cid and saves the bitmap buffer in the config. It then applies the signature, calls the tablet
 * signing service and hands a bitmap copy to the API listener. Confirm and dismiss both clear
 * signaturePanel and release the signature lock.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;

final class SignatureEventListener implements OnConfirmListener {

	private SignatureAPI			signatureApi;

	SignatureEventListener(SignatureAPI signatureApi) {
		super();
		this.signatureApi = signatureApi;
	}

	@Override
	public final void onCancel() {
		if (signatureApi.listener != null) {
			signatureApi.listener.onDialogCancel(signatureApi.signatureObj.Cid);
		}
	}

	@Override
	public final void onConfirm() {
		// Both the panel and signatureObj must exist; otherwise confirm leaves every field,
		// including the lock, untouched.
		if (signatureApi.signaturePanel != null
				&& signatureApi.signatureObj != null) {
			signatureApi.signatureObj.signature = signatureApi.signaturePanel
					.getSignatureBitmap();
			// The listener gets this immutable ARGB_8888 copy, not the bitmap held in
			// signatureObj.
			Bitmap bitmap = signatureApi.signatureObj.signature.copy(
					Bitmap.Config.ARGB_8888, false);
			signatureApi.signatureDataMap.put(
					signatureApi.signatureObj.Cid,
					signatureApi.signaturePanel.getSignatureData());
			// The data and buffer are stored before applySignature and the signing service call,
			// and the listener sees the result only after both.
			signatureApi.config.setBitmapBuffer(signatureApi.signaturePanel
					.getBitmapBuffer());
			signatureApi.signatureObj.applySignature();
			signatureApi.callTabletSigningService();
			if (signatureApi.listener != null) {
				signatureApi.listener.onSignatureResult(
						signatureApi.signatureObj.Cid, bitmap);
			}
			// The panel reference is dropped and the lock released only after all result handling
			// is done.
			signatureApi.signaturePanel = null;
			signatureApi.setSigLock(false);
		}
	}

	@Override
	public final void onDismiss() {
		signatureApi.signaturePanel = null;
		signatureApi.setSigLock(false);
		if (signatureApi.listener != null) {
			signatureApi.listener.onDialogDismiss(signatureApi.signatureObj.Cid);
		}
	}

}
