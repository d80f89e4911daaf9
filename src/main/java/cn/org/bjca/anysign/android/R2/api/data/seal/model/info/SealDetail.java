/*
 * Gson-mapped record of a seal's code, title and description.
 */
package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

import com.google.gson.annotations.Expose;

public final class SealDetail {
	@Expose
	public String code;
	@Expose
	private String title;
	@Expose
	private String description;
}
