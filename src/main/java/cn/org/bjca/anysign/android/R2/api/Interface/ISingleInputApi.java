/*
 * Contract of a one-signature input dialog. Callers register the confirm and record listeners,
 * open the dialog with showSignatureDialog, then confirm, cancel or dismiss it; scaleSignature
 * returns a Bitmap.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.graphics.Bitmap;
import android.view.View;

import cn.org.bjca.anysign.android.R2.api.SignatureObj;

/** A dialog taking one handwritten signature. */
public interface ISingleInputApi {
	View getDoodleView();

	void setOnConfirmListener(OnConfirmListener listener);

	void setAnimation(int animationId);

	void cancel();

	void confirm();

	void dismiss();

	void setRecordStatusListener(RecordStatusListener listener);

	Bitmap scaleSignature();

	void showSignatureDialog(SignatureObj.Parameters param);
}
