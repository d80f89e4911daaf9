/*
 * Top-level upload bean that Gson turns into JSON. It carries the version, the wrapped key, the
 * certificate serial, the encrypted payload and a digest.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize;

/** The upload datagram: the form encrypted with a random key that is wrapped for the server. */
public class AnySignRoot {
	public String Version;
	public String EncKey;
	public String EncCertSN;
	public String EncData;
	public Digest Digest;

	/**
	 * Gson leaves out null fields by default, so fields that were never set are absent from the
	 * JSON.
	 */
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, AnySignRoot.class);
	}
}
