/*
 * Abstract callback base for signature input. Subclasses implement the boolean forms, and the byte
 * array overloads reduce a buffer to whether it is non-null.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.graphics.Bitmap;

/** Results of the signature input; the buffer forms report whether a buffer was written. */
public abstract class OnSignatureResultListener {
	public abstract void onSignatureResult(int contextId, Bitmap signature);

	public abstract void onDialogCancel(int contextId);

	public abstract void onDialogDismiss(int contextId);

	public abstract void onBufferSaved(boolean saved);

	public abstract void onDataDeleted(int contextId, boolean deleted);

	public void onBufferSaved(byte[] buffer) {
		// A null buffer reports false; any array, even an empty one, reports true.
		onBufferSaved(buffer != null);
	}

	public void onDataDeleted(int contextId, byte[] buffer) {
		onDataDeleted(contextId, buffer != null);
	}
}
