/*
 * Receives confirm, cancel and dismiss callbacks from a scaled signature panel and feeds the
 * result into the owning SignatureAPI's signatureObj. Confirm scales the signature, sizes the
 * object from the bitmap, applies it, calls the tablet signing service and reports a copy to the
 * API listener. Confirm and dismiss both drop scaledPanel and release the signature lock.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;

final class ScaledSignatureEventListener implements OnConfirmListener {

	private SignatureAPI	signatureApi;

	ScaledSignatureEventListener(SignatureAPI signatureApi) {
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
		if (signatureApi.scaledPanel != null) {
			SignatureObj obj = signatureApi.signatureObj;
			obj.signature = signatureApi.scaledPanel.scaleSignature();
			// The listener receives this immutable ARGB_8888 copy rather than the bitmap stored in
			// obj.signature.
			Bitmap bitmap = obj.signature.copy(Bitmap.Config.ARGB_8888, false);
			// SignRule and ImageSize are both set from the scaled bitmap's width and height before
			// applySignature runs.
			obj.SignRule.adjust(
					signatureApi.config, obj.signature.getWidth(),
					obj.signature.getHeight());
			obj.ImageSize.set(
					signatureApi.config, obj.signature.getWidth(),
					obj.signature.getHeight());
			obj.applySignature();
			signatureApi.callTabletSigningService();
			if (signatureApi.listener != null) {
				signatureApi.listener.onSignatureResult(obj.Cid, bitmap);
			}
			signatureApi.scaledPanel = null;
			// The panel reference and lock are cleared only on this path; with scaledPanel null,
			// confirm changes nothing and the lock stays as it was.
			signatureApi.setSigLock(false);
		}
	}

	@Override
	public final void onDismiss() {
		signatureApi.scaledPanel = null;
		signatureApi.setSigLock(false);
		if (signatureApi.listener != null) {
			signatureApi.listener.onDialogDismiss(signatureApi.signatureObj.Cid);
		}
	}

}
