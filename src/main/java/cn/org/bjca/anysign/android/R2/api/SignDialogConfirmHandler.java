/*
 * Handles the sign dialog's buttons for one signature context: confirming captures the scaled
 * signature, sizes it per the config, and may start a seal task chosen by the configured seal
 * type; confirming or dismissing both clear the session's dialog and signing flag so another
 * dialog can be shown.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.R2.api.Interface.ProgressListener;
import cn.org.bjca.anysign.android.R2.api.signing.RecordingManager;
import cn.org.bjca.anysign.android.R2.api.data.seal.task.SealImageTask;
import cn.org.bjca.anysign.android.R2.api.data.seal.task.SealSignTask;
import cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter;

/** response to the ok button of a sign dialog */
final class SignDialogConfirmHandler implements OnConfirmListener {

	SignatureSession api;

	private final SignatureObj signObj;
	private final int cid;
	private final String sealData;

	SignDialogConfirmHandler(SignatureSession api, SignatureObj signObj,
			int contextId, String sealData) {
		this.api = api;
		this.signObj = signObj;
		cid = contextId;
		this.sealData = sealData;
	}

	@Override
	public final void onCancel() {
		if (api.eventListener != null) {
			ProgressListener listener = api.eventListener;
			int contextId = signObj.Cid;
		}
	}

	@Override
	public final void onConfirm() {
		// Returns early if the dialog was already cleared, e.g. after onDismiss, leaving the
		// signing state as it is.
		if (api.signDialog == null)
			return;

		// grab signature from sign dialog
		Bitmap sign = signObj.signature = api.signDialog.scaleSignature();
		// apply the sign rule to the signature size
		signObj.SignRule.apply(api.config, sign.getWidth(), sign.getHeight());
		// set image size
		signObj.ImageSize.set(api.config, sign.getWidth(), sign.getHeight());

		// start no seal task while one is running for this context
		if (!RecordingManager.isRunning(cid)) {
			// Reached only when no task is registered for this context; otherwise no seal runs but
			// the state below is still reset.
			SealResultHandler hnd = new SealResultHandler(this, cid);

			String sealType = null;
			try {
				sealType = api.config.getSealType();
			} catch (Exception e) {
				// sealType exception
				ErrorReporter.fail(e.getMessage());
			}

			// If getSealType threw and fail returned, sealType stays null; it and any type other
			// than these two start no task.
			if ("ONCE_CERT".equals(sealType)) {
				SealSignTask st = new SealSignTask(api.context, api.config,
						api.dataCallback, api.userId, signObj.signature, signObj,
						sealData, hnd);

				// Registering before execute lets isRunning(cid) see the task, which
				// showSignDialog checks before opening a new dialog.
				RecordingManager.register(cid, st);
				st.execute();
			} else if ("OTG".equals(sealType)) {
				SealImageTask st = new SealImageTask(api.context, signObj.signature,
						sealData, hnd);

				RecordingManager.register(cid, st);
				st.execute();
			}
		}

		// update state
		api.signDialog = null;
		api.signing = false;
	}

	@Override
	public final void onDismiss() {
		api.signDialog = null;
		api.signing = false;
	}

}
