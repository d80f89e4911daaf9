/*
 * Forwards any dismissal of the dialog it is attached to into the owner's
 * dialogListener.onDismiss, which must be set beforehand.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.DialogInterface;

final class PadDismissListener implements DialogInterface.OnDismissListener {

	private MassInputDialog	owner;

	PadDismissListener(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		this.owner.dialogListener.onDismiss();
	}

}
