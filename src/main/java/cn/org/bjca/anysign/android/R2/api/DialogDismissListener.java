/*
 * Forwards the platform's dismiss callback to SignatureDialog.dismiss, so every way of closing the
 * dialog runs the owner's dismiss handling.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.DialogInterface;

/** Reports the closing of the single signature dialog to its listener. */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final SignatureDialog owner;

	DialogDismissListener(SignatureDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dismiss();
	}
}
