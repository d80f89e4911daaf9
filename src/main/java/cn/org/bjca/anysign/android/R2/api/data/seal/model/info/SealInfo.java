package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

/**
 * Plain data holder whose fields carry the a_2 annotation; the private fields have no accessors in
 * this class.
 */
public final class SealInfo {
	@a.a.a.a.a_2
	public SealDetail detail;
	@a.a.a.a.a_2
	public String value;
	@a.a.a.a.a_2
	public String name;
	@a.a.a.a.a_2
	private String signerId;
	@a.a.a.a.a_2
	private String sealId;
}
