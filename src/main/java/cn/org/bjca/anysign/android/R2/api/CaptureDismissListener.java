/*
 * Forwards any dismissal of the dialog it is attached to into the owner's
 * dialogListener.onDismiss, so the owner must have that listener set before the dialog is
 * dismissed.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.DialogInterface;

final class CaptureDismissListener implements DialogInterface.OnDismissListener {

	private MassInputDialog	owner;

	CaptureDismissListener(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		this.owner.dialogListener.onDismiss();
	}

}
