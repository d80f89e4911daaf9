package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

/**
 * Plain data holder; code is public while title and description are private with no accessors
 * here.
 */
public final class SealDetail {
	@a.a.a.a.a_2
	public String code;
	@a.a.a.a.a_2
	private String title;
	@a.a.a.a.a_2
	private String description;
}
