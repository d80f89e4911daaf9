/*
 * Checks a delimited signing result against the original data. It cuts the stamp Base64 out of the
 * [`~][`~]...[`~] section. It takes the text before the first ```` as the certificate and the text
 * between the second and third ```` as the signature. It then rebuilds [`~]data[`~]stamp[`~] and
 * verifies its GBK bytes with RSAVerify. Null arguments, a missing marker or an encoding error all
 * give false.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import android.content.Context;

import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;

import java.io.UnsupportedEncodingException;

public final class SignatureVerifier {

	public static final boolean verify(Context context,String data,String result) {
		
		boolean ret = false;
		if (data == null || result == null) {
    		return ret;
    	}

    	int SPLIT_LEN = "````".length();

    	int stampStart = result.indexOf("[`~][`~]");

    	if (stampStart != -1) {
    		// Skips the 8 characters of the double marker so the index lands on the stamp's first
    		// character.
    		stampStart += 8;

    		try {
    			int stampEnd = result.indexOf("[`~]", stampStart);

    			if (stampEnd != -1) {

    				String stamp = result.substring(stampStart, stampEnd);
    				
    				int certStart = result.indexOf("````");
    				if (certStart != -1) {
    					String cert = result.substring(0, certStart);
    					String putStr = String.format("[`~]%s[`~]%s[`~]", data,stamp);
    					
    					// Searching from just after the first separator finds the second one.
    					int signStart = result.indexOf("````", certStart + SPLIT_LEN);
    					if (signStart != -1) {
    						signStart += SPLIT_LEN;
    						int signEnd = result.indexOf("````", signStart);
    						
    						if (signEnd != -1) {
    							String sign = result.substring(signStart,signEnd);
    							
    							ret = RsaVerifier.getSecInterface(context).RSAVerify(putStr.getBytes("gbk"), cert, 26, sign);
    						}
    					}
    				}
    			}
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    	}
		return ret;
	}
}
