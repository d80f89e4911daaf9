/*
 * Gson-mapped wrapper holding a single SealInfo under the field info.
 */
package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

import com.google.gson.annotations.Expose;

public class SealEnvelope {
	@Expose
	public SealInfo info;
}
