/*
 * Generates a key pair of AnySignBuild.keyPairType on a background thread. Once that finishes, it
 * stores the pair in the given SignatureObj and calls notifyLock(false) on that object. If
 * generation fails, null is stored instead.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.os.AsyncTask;

import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.KeyPair;

final class KeyPairGenerateTask extends AsyncTask<Object, Object, KeyPair> {

	private SignatureObj	signatureObj	= null;

	KeyPairGenerateTask(SignatureObj signatureObj) {
		super();
		this.signatureObj = signatureObj;
	}

	private static KeyPair generateKeyPair() {
		KeyPair keyPair = KeyPair.getInstance(AnySignBuild.keyPairType);
		// When generate returns false the result becomes null, and onPostExecute still assigns
		// that null and releases the lock.
		if (!keyPair.generate(AnySignBuild.keyPairType)) {
			return null;
		}
		return keyPair;
	}

	private void applyKeyPair(KeyPair result) {
		super.onPostExecute(result);
		this.signatureObj.KeyPair = result;
		this.signatureObj.notifyLock(false);
	}

	@Override
	protected final KeyPair doInBackground(Object... params) {
		return KeyPairGenerateTask.generateKeyPair();
	}

	@Override
	protected final void onPostExecute(KeyPair result) {
		// Runs after doInBackground with its result; the KeyPair field is assigned before
		// notifyLock(false) is called.
		super.onPostExecute(result);
		this.signatureObj.KeyPair = result;
		this.signatureObj.notifyLock(false);
	}

}
