/*
 * Builds the encrypted-JSON seal envelope for a signing request and provides small byte-conversion
 * helpers. buildRequest follows the same steps as FinalSignRequestBuilder. Here the class is not
 * final and its fields are package-visible, so package code and subclasses can set them after
 * using the no-argument constructor. bytesToInt and intToBytes pack a value into two bytes with a
 * 4-bit shift, and bytesToHex renders bytes as uppercase hex.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import android.content.Context;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Util;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.GsonUtil;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.P10Data;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.PlainData;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.data.seal.model.info.SealDetail;
import cn.org.bjca.anysign.android.R2.api.data.seal.model.info.SealEnvelope;
import cn.org.bjca.anysign.android.R2.api.data.seal.model.info.SealInfo;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;

import com.bjca.xinshoushu.utils.EncryptEngine;

public class SignRequestBuilder {

	SignatureObj signatureObj;
	byte [] certData;
	String channel;

	public SignRequestBuilder(){

	}
	
	public SignRequestBuilder(String channel,byte [] certData,SignatureObj signatureObj){
		this.signatureObj = signatureObj;
		this.channel = channel;
		this.certData = certData;
	}
	
	private static String DEFAULT_PIN = "111111";
	private static String DEFAULT_KEY_INDEX = "1";
	private static int DEFAULT_KEY_TYPE = 1;
	private static int DEFAULT_KEY_BITS = 1024;
	
	
	public int getType() {
		return 1;
	}
	
	public String buildRequest(Context context,ConfigManager configManager){
		WSecXInterfaceImpl mWsecx = RsaVerifier.getSecInterface(context);
		
		byte [] randomKey;
		try {
			String serverCert;
			SealEnvelope envelope = new SealEnvelope();
			envelope.info = new SealInfo();
			//随机生成对称密钥
			randomKey = mWsecx.Base64Decode(mWsecx.genRandom(24));
			//fetch server cert from config manager
			serverCert = configManager.getServerCert();
			// the encrypted key is not stored in the envelope
			mWsecx.RSAPubKeyEncrypt(randomKey,serverCert);
			
			envelope.info.detail = new SealDetail();

			mWsecx.getCertInfo(serverCert, (byte) 2);

			// PlainData starts from the signature's points, and the P10 fields are layered on top
			// before serialization.
			PlainData data = Util.getPointsFromSigObj(signatureObj);
			data.P10Data = new P10Data();
			data.P10Data.Channel = channel;
			data.P10Data.RawHash = RsaVerifier.computeHash(certData);

			data.CertOID.RawHash = data.P10Data.RawHash;
			
			// A common name of Example gives the DN c=cn,cn=Example.
			data.P10Data.Dn = String.format("c=cn,cn=%s", RsaVerifier.getCommonName(certData));
			data.P10Data.Hashalg = "sha1";
			
			byte [] pinb = DEFAULT_PIN.getBytes();
			// The order matters: the PIN set during the reset is reused for login, and the key
			// pair generated under index 1 and type 1 is the one genP10CertRequest reads.
			mWsecx.ClearKeyStoreAndSetUserPin(pinb);
			mWsecx.login(pinb, 0);
			mWsecx.generateRsaKeyPair(DEFAULT_KEY_INDEX,DEFAULT_KEY_TYPE,DEFAULT_KEY_BITS);
			String p10 = mWsecx.genP10CertRequest(DEFAULT_KEY_INDEX, DEFAULT_KEY_TYPE);
			
			data.P10Data.Value = p10;
			data.P10Data.ValueType = "P10Value";
			String jsonStr = GsonUtil.getInstance().getJsonStr(data, PlainData.class);
			byte[] value = EncryptEngine.encryptData(jsonStr.getBytes("UTF-8"), randomKey);
			// the encoded value is not stored in the envelope
			Base64.encodeToString(value, Base64.NO_WRAP);

			return GsonUtil.getInstance().getJsonStr(envelope, SealEnvelope.class);
		} catch (Exception e) {
			// Any failure returns null after the stack trace is printed.
			e.printStackTrace();
		}
		return null;
	}

	public static int bytesToInt(byte[] bytes){
		// 高字节左移4位与低字节按位或
		return ((bytes[1]<<4) | bytes[0]);
    }
	
	public static byte[] intToBytes( int value )   
	{   
	    byte[] src = new byte[2];  
	    // Keeps the low 8 bits in src[0] and bits 4 to 11 in src[1]. So 35 (0x23) becomes {0x23,
	    // 0x02}, which bytesToInt turns back into 35.
	    src[0] = (byte) (value);  
	    src[1] = (byte) (value>>4);  
	    return src;  
	}  
	
	private static String toHex(int value){
		return Integer.toHexString(value);
	}
	
    public static String bytesToHex(byte[] bArray) {
    	StringBuilder sb = new StringBuilder("");
    	String sTemp = "";
    	    // Null or empty input returns null, not an empty string.
    	    if (bArray == null || bArray.length <= 0) 
    	        return null;
    	    for (int i = 0; i < bArray.length; i++) 
    	    {
    	        // Masking with 0xFF stops negative bytes from producing eight-digit hex, and
    	        // single digits get a leading zero, so {0x0A, -1} yields 0AFF.
    	        sTemp = Integer.toHexString(0xFF & bArray[i]);
    	        if (sTemp.length() < 2)
    	            sb.append(0);
    	        sb.append(sTemp);
    	    }
    	    return sb.toString().toUpperCase();
    	}
}
