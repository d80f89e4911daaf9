package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

import com.google.gson.annotations.Expose;

/**
 * Plain data holder whose fields carry the Expose annotation; the private fields have no accessors in
 * this class.
 */
public final class SealInfo {
	@Expose
	public SealDetail detail;
	@Expose
	public String value;
	@Expose
	public String name;
	@Expose
	private String signerId;
	@Expose
	private String sealId;
}
