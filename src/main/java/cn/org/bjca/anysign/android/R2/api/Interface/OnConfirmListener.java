/*
 * Implemented by users of ISingleInputApi, which takes one through setOnConfirmListener.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

/** Confirm, cancel and dismiss of a signing dialog. */
public interface OnConfirmListener {
	void onConfirm();

	void onCancel();

	void onDismiss();
}
