/*
 * Bean serialized to JSON through the shared GsonUtil. The signature, data and seal lists are
 * written with the fields of their element classes.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize;

import java.util.ArrayList;

import cn.org.bjca.anysign.android.R2.api.CachetObj;
import cn.org.bjca.anysign.android.R2.api.DataObj;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;

/** The signed form: its work order, signatures, data items and seals. */
public class FormInfo {
	public String WONo;
	public String WOHash;
	public String Channel;
	public boolean IsUnit;
	public ArrayList<SignatureObj> USignArray;
	public ArrayList<DataObj> DataArray;
	public ArrayList<CachetObj> CachetArray;
	public ExtInfo ExtInfo;

	/**
	 * The explicit FormInfo type makes Gson use this class's declared fields, and it leaves null
	 * fields out.
	 */
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, FormInfo.class);
	}
}
