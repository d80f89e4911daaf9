/*
 * Wraps template bytes as a data item with context id 0, always marked for the datagram. The
 * content is stored as Base64 without line breaks, and the hash is supplied by
 * SignatureAPI.setTemplate.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.util.Base64;

/** The document template of a form, travelling as a data object of its own. */
public class Template extends DataObj {
	public int TemplateType;
	public String woNumber;
	public String woHash;
	public String SerialNo;

	Template(int type, byte[] content, String woNumber, String serialNo, String woHash) {
		// Templates live in their own DataStore list, so this fixed id 0 is never checked against
		// the other items.
		super(0, true);
		TemplateType = type;
		Data = Base64.encodeToString(content, Base64.NO_WRAP);
		this.woNumber = woNumber;
		this.woHash = woHash;
		SerialNo = serialNo;
	}
}
