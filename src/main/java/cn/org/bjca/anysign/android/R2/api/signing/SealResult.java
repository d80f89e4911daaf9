/*
 * Only wraps HttpResult's code-and-message constructor. The CODE_ constants are private, static
 * and non-final, so no code outside this class can read them.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import cn.org.bjca.anysign.android.R2.api.data.http.HttpResult;

public final class SealResult extends HttpResult {
	
	private static int CODE_8 = 8;
	private static int CODE_9 = 9;
	private static int CODE_10 = 10;
	private static int CODE_11 = 11;
	private static int CODE_12 = 12;
	private static int CODE_13 = 13;
	private static int CODE_99 = 99;

	public SealResult(int code, String message) {
		super(code, message);
	}
}
