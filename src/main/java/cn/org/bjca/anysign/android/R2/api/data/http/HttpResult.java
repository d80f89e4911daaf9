/*
 * Result of a post. data is untyped, so readers choose its type from code.
 */
package cn.org.bjca.anysign.android.R2.api.data.http;

/** Outcome of a post: code 0 with the received bytes, or an error code with its message. */
public class HttpResult {
	public int code;
	public Object data;

	public HttpResult(int code, Object data) {
		this.code = code;
		this.data = data;
	}
}
