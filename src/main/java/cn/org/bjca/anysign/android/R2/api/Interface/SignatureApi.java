/*
 * Interface of the signing engine, working with Android bitmaps and the package's signature,
 * signer and mass input types. Implementations define the int results of showSignDialog and
 * storeSignature and the boolean of startMassInput. Seals are checked or drawn from an id plus its
 * data, and a listener and a data callback can be set.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.MassInputType;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Signer;
import cn.org.bjca.anysign.android.R2.api.signing.DataCallback;

/** The signing engine: stored signatures, the sign dialog, mass input and seal checks. */
public interface SignatureApi {
	int showSignDialog(int templateId, int contextId, String sealData, SignatureObj.Parameters cfg);

	int storeSignature(Signer signer, SignatureObj sigObj);

	void release();

	void setEventListener(ProgressListener listener);

	void setDataCallback(DataCallback callback);

	boolean startMassInput(MassInputType type, OnSignatureResultListener listener, SignatureObj sigObj);

	boolean validateSeal(String sealId, String sealData);

	Bitmap loadSealBitmap(String sealId, String sealData);
}
