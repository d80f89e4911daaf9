/*
 * Declares a single parameterless completion hook, onComplete, for callers to implement.
 */
package cn.org.bjca.anysign.android.R2.api.data.http;

public interface HttpCallback {
	void onComplete();
}
