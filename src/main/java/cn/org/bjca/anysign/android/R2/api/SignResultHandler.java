/*
 * Routes the mass-input dialog's cancel, confirm and dismiss to the caller's result listener by
 * the signature's Cid; confirm and dismiss also clear the session's dialog reference and signing
 * flag.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;

/** 签名对话框的取消和确认操作的回调 */
final class SignResultHandler implements OnConfirmListener {

	private SignatureSession api;
	private final OnSignatureResultListener resultListener;
	private final SignatureObj signObj;

	SignResultHandler(SignatureSession api,
			OnSignatureResultListener resultCallback, SignatureObj sigConfig) {
		this.api = api;
		resultListener = resultCallback;
		signObj = sigConfig;
	}

	@Override
	public final void onCancel() {
		resultListener.onDialogCancel(signObj.Cid);
	}

	@Override
	public final void onConfirm() {
		if(api.massInputDialog==null)
			return;
		
		// The result is read before the dialog reference is cleared below.
		resultListener.onSignatureResult(signObj.Cid,
				api.massInputDialog.getResult());

		api.massInputDialog = null;
		api.signing = false;
	}

	@Override
	public final void onDismiss() {
		// State is reset before the listener is told, so it sees the session already cleared.
		api.massInputDialog = null;
		api.signing = false;
		
		resultListener.onDialogDismiss(signObj.Cid);
	}

}
