/*
 * Receives a seal task's outcome for one context and branches on its code, zero meaning success;
 * it reaches the session's event listener through the owning confirm handler and does nothing when
 * that listener is null.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.Interface.ProgressListener;
import cn.org.bjca.anysign.android.R2.api.signing.ResultListener;
import cn.org.bjca.anysign.android.R2.api.signing.SealResult;

/** receives the result of a seal task */
final class SealResultHandler implements ResultListener {
	/**
	 * Gives access to the session through its package-visible api field.
	 */
	private SignDialogConfirmHandler owner;
	private final int cid;

	SealResultHandler(SignDialogConfirmHandler owner, int cid) {
		this.owner = owner;
		this.cid = cid;
	}

	@Override
	public final void onResult(SealResult result) {
		if (result.code == 0) {
			if (owner.api.eventListener != null) {
				ProgressListener listener = owner.api.eventListener;
				int contextId = cid;
				Object data = result.data;
			}
		} else if (owner.api.eventListener != null) {
			ProgressListener listener = owner.api.eventListener;
			int contextId = cid;
			int status = result.code;
		}
	}
}
