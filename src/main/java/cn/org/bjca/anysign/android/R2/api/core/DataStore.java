/*
 * Per-session container of four lists that the rest of the SDK reads and fills in place.
 */
package cn.org.bjca.anysign.android.R2.api.core;

import java.util.ArrayList;

import cn.org.bjca.anysign.android.R2.api.CachetObj;
import cn.org.bjca.anysign.android.R2.api.DataObj;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Template;

/** Everything a signing session holds: signatures, data items, templates and seals. */
public final class DataStore {
	private final ArrayList<SignatureObj> signatureObjs = new ArrayList<SignatureObj>();
	private final ArrayList<DataObj> dataObjs = new ArrayList<DataObj>();
	private final ArrayList<Template> templates = new ArrayList<Template>();
	private final ArrayList<CachetObj> cachetObjs = new ArrayList<CachetObj>();

	/**
	 * The getters hand out the live lists, not copies, so changes made through any getter are seen
	 * through all of them. getSignatures, getData and getDataList are aliases for the same lists.
	 */
	public ArrayList<SignatureObj> getSignatureObjs() { return signatureObjs; }
	public ArrayList<SignatureObj> getSignatures() { return signatureObjs; }
	public ArrayList<DataObj> getDataObjs() { return dataObjs; }
	public ArrayList<DataObj> getData() { return dataObjs; }
	public ArrayList<DataObj> getDataList() { return dataObjs; }
	public ArrayList<Template> getTemplates() { return templates; }
	public ArrayList<CachetObj> getCachetObjs() { return cachetObjs; }
}
