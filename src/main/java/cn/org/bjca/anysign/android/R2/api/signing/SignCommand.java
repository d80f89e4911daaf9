/*
 * Returns a new SignRequestBuilder for the given channel, certificate bytes and signature, or null
 * when signatureObj is null. Each non-null call also overwrites the static instance field, and the
 * mode argument never reaches the builder.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import cn.org.bjca.anysign.android.R2.api.SignatureObj;

public final class SignCommand {
	
	private SignCommand() {
		
	}
	
	public static SignRequestBuilder create(int mode, String channel,byte [] certData,
			SignatureObj signatureObj) {
		
		return signatureObj == null ? null : (instance = new SignRequestBuilder(channel,certData, signatureObj));
	}
	
	private static int mode = 1;
	private static SignRequestBuilder instance;

}
