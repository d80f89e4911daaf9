/*
 * Single-method interface that accepts a SealResult carrying a code and message.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

public interface ResultListener {
	/**
	 * 签名结果回调
	 */
	public void onResult(SealResult result);
}
