/*
 * Static helpers for the signing flow: byte and stream conversion, GZIP compression, filling the
 * script part of PlainData, and packing signature data into encrypted upload datagrams.
 * getUploadDataGramV2Batch calls getUploadDataGramV2 once per template, which encrypts the form
 * JSON with a random key that is itself encrypted with the server certificate from ConfigManager.
 * The dialog helpers change Dialog's showing flag by reflection, and validateJsonData checks
 * request JSON. No method keeps state between calls.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import cn.org.bjca.anysign.android.R2.api.beans.DeviceInfo;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.AnySignRoot;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.Digest;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.ExtInfo;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.FormInfo;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.BioFeature;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.CertOID;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.Device;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.P10Data;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.PlainData;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.Script;
import cn.org.bjca.anysign.android.R2.api.codec.TrackCodec;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.core.DataStore;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R2.api.exceptions.ConfigNotFoundException;
import cn.org.bjca.anysign.android.R2.api.exceptions.WrongContextIdException;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	/**
	 * Renders each byte as two lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff", and adds a
	 * newline after every 16th byte, so 32 bytes give two lines, each ending in a newline.
	 */
	public static String bytes2HexString(byte[] b) {
		String a = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff maps negative bytes into 0..255, e.g. -1 becomes "ff" rather than
			// a sign-extended value.
			String hex = Integer.toHexString(b[i] & 0xff );

			if (hex.length() == 1)
				hex = '0' + hex;
			a += hex;
			if((i+1) % 16 == 0 && i != 0)
				a += "\n";
		}
		return a;
	}

	/**
	 * Returns null or an empty string unchanged; otherwise GZIPs the string's bytes in the
	 * platform default charset.
	 */
	public static String compress(String str) throws IOException {
		String out = str;

		if(str != null && str.length() != 0) {
			ByteArrayOutputStream obj=new ByteArrayOutputStream();
			GZIPOutputStream gzip=new GZIPOutputStream(obj);
			gzip.write(str.getBytes());
			gzip.close();
			// ISO-8859-1 maps each compressed byte to exactly one char, so the binary output
			// survives as a String and can be turned back into the same bytes with that charset.
			out = obj.toString("ISO-8859-1");
		}

		return out;
	}

	/**
	 * Reads the stream to its end and closes it; any exception is printed and yields null rather
	 * than a partial array.
	 */
	public static byte[] getByteArrayFromInputStream(InputStream inputStream) {
		byte[] byteArrayResponse = null;
		try {
			BufferedInputStream buffInputStream = new BufferedInputStream(inputStream);

			// The read buffer is at least 1024 bytes, or larger when available() already reports
			// more.
			byte[] byteArray = new byte[Math.max(buffInputStream.available(), 1024)];
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(buffInputStream.available());
			int temp;
			while ((temp = buffInputStream.read(byteArray)) != -1) {
				byteArrayOutputStream.write(byteArray, 0, temp);
			}
			buffInputStream.close();

			byteArrayResponse = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return byteArrayResponse;
	}

	/**
	 * Builds a fresh PlainData whose Script holds the encoded track; setEncodedTrackInfo does the
	 * same into an existing object.
	 */
	public static final PlainData getEncodedTrackInfo(int pointColor, String data, int points, int refWidth, int refHeight) {
		PlainData p = new PlainData();
		p.P10Data = new P10Data();
		p.CertOID = new CertOID();
		p.CertOID.BioFeature = new BioFeature();
		if(p.CertOID.BioFeature.Script == null)
			p.CertOID.BioFeature.Script = new Script();	

		Script s = p.CertOID.BioFeature.Script;
		// Masking keeps only the RGB bits and drops alpha, and the result is written in decimal,
		// e.g. 0xFF112233 gives "1122867".
		s.Color = Integer.toString(pointColor & 0xffffff);
		s.Data = TrackCodec.encode(data);
		s.Count = String.valueOf(points);

		s.Device = new Device();
		s.Device.Width = 99999;
		s.Device.Height = 99999;
		s.Device.DeiviceID = Build.ID;
		s.Device.DeviceName = "ANDROID_" + Build.DEVICE;
		s.Device.DriverVer = "v1.0";
		s.Device.PressMax = "1024";
		s.Device.SampleRate = "1024";

		s.RefHeight = refHeight;
		s.RefWidth = refWidth;

		return p;
	}

	/**
	 * Creates the file if it is absent and opens it for overwriting; on IOException the stack
	 * trace is printed and null is returned, so callers must check the result.
	 */
	public static FileOutputStream getFileOutputStream(String path) {
		FileOutputStream outputStream = null;

		File f = new File(path);
		try {
			f.createNewFile();
			outputStream = new FileOutputStream(f);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return outputStream;
	}

	public static PlainData getPointsFromSigObj(SignatureObj si) {
		return si.Points;
	}

	/**
	 * Builds an XML envelope holding a random key encrypted with the server certificate's public
	 * key, the certificate serial, and the UTF-8 data encrypted with that key and Base64-encoded.
	 * Exceptions from getServerCert propagate, while failures inside the try are printed and leave
	 * the result null.
	 */
	public static String getUploadDataGram(Context context, ConfigManager config, String data) throws ConfigNotFoundException, BadFormatException {
		String dataGram = null;

		StringBuffer dataBuffer = new StringBuffer();
		WSecXInterfaceImpl sec = new WSecXInterfaceImpl(context);
		String serverCert = config.getServerCert();
		byte[] pass = null;
		try {
			// The same random key is used twice: once RSA-encrypted for the server in EncKey, and
			// once to encrypt the payload.
			pass = sec.Base64Decode(sec.genRandom(24));

			dataBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<BJCAROOT>").append("<Version>1</Version>");
			dataBuffer.append("<EncKey>" + sec.RSAPubKeyEncrypt(pass, serverCert) + "</EncKey>");
			dataBuffer.append("<Cert>").append("<EncCertSN>" + sec.getCertInfo(serverCert, (byte) 2) + "</EncCertSN>");
			dataBuffer.append("<EncCertKeyID>N/A</EncCertKeyID>").append("<EncAlg>1</EncAlg>").append("</Cert>");
			dataBuffer.append("<EncData>" + sec.Base64Encode(RsaVerifier.encrypt(data.getBytes("UTF-8"), pass)) + "</EncData>");
			dataBuffer.append("<SignCertSN>NA</SignCertSN>").append("<SignValue>NULL</SignValue>");
			dataBuffer.append("</BJCAROOT>");

			dataGram = dataBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataGram;
	}

	/**
	 * encode signature data into json representation of DataGram.
	 *
	 * @return a json {@link String} representation of {@link AnySignRoot}
	 */
	public final static String getUploadDataGramV2(Context context, ConfigManager config,
												   ArrayList<SignatureObj> signObjs,
												   ArrayList<DataObj> dataObjs, ArrayList<CachetObj> cachetObjs,
												   String woNumber, String woHash, DeviceInfo deviceInfo,
												   String channel) {
		final WSecXInterfaceImpl sec = RsaVerifier.getSecInterface(context);
		final AnySignRoot anySignRoot = new AnySignRoot();
		final FormInfo formInfo = new FormInfo();

		String dataGram = null;
		try {
			anySignRoot.Version = "4.2";
			// The random key encrypts the form JSON below and is sent only RSA-encrypted in
			// EncKey, so only the holder of the certificate's private key can recover it.
			byte[] rand = sec.Base64Decode(sec.genRandom(24));
			String serverCert = config.getServerCert();
			anySignRoot.EncKey = sec.RSAPubKeyEncrypt(rand, serverCert);
			anySignRoot.EncCertSN = sec.getCertInfo(serverCert, (byte) 2);

			formInfo.WONo = woNumber;
			formInfo.WOHash = woHash;
			formInfo.Channel = channel;
			formInfo.USignArray = signObjs;
			formInfo.DataArray = dataObjs;
			formInfo.CachetArray = cachetObjs; // might be null

			formInfo.ExtInfo = new ExtInfo();

			// IsUnit has to be set before the form info is encrypted
			if(cachetObjs != null && cachetObjs.size() > 0) {
				formInfo.IsUnit = true;
			}

			// The form JSON is serialized only here, after every FormInfo field including IsUnit
			// is set; a field changed later would not reach the encrypted payload.
			anySignRoot.EncData = Base64.encodeToString(
					EncryptEngine.encryptData(formInfo.getJsonStr().getBytes("UTF-8"), rand),
					Base64.NO_WRAP);

			anySignRoot.Digest = new Digest();
			anySignRoot.Digest.Alg = "CRC32";
			// The CRC32 covers the Base64 text of EncData, not the raw ciphertext, so a receiver
			// must checksum the string exactly as sent.
			anySignRoot.Digest.Value = RsaVerifier.crc32(anySignRoot.EncData.getBytes());

			// Any failure is printed and null is returned; getUploadDataGramV2Batch treats null as
			// failure of the whole batch.
			dataGram = anySignRoot.getJsonStr();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataGram;
	}

	/**
	 * Produces one datagram per template, in template order. Every datagram carries all signature
	 * and cachet objects, while the other data objects travel only with the first; e.g. with three
	 * templates and two data objects, the first form holds its template plus both, and the others
	 * hold just their own template. Returns an empty list when there are no templates and null if
	 * any step fails.
	 */
	public final static ArrayList<String> getUploadDataGramV2Batch(Context context, ConfigManager config,
								DataStore dataStore, DeviceInfo deviceInfo, String channel) {

		ArrayList<String> result = null;

		try {
			ArrayList<SignatureObj> signObjs = dataStore.getSignatureObjs();
			ArrayList<DataObj> dataObjs = dataStore.getDataObjs();
			ArrayList<Template> templates = dataStore.getTemplates();
			ArrayList<CachetObj> cachetObjs = dataStore.getCachetObjs();

			result = new ArrayList<>();
			ArrayList<DataObj> curFormDataObjs = new ArrayList<>();
			int templateNum = templates.size();
			for(int i = 0; i < templateNum; ++i) {
				Template tmpl = templates.get(i);
				curFormDataObjs.add(tmpl);

				if(i == 0) { // the other data objects go with the first form only
					curFormDataObjs.addAll(dataObjs);
				}

				for(SignatureObj sigObj : signObjs) {
					if(sigObj instanceof BatchSignatureObj) {
						// A nonzero mismatch from checkSignRules is only logged; the form is still
						// built.
						int len = ((BatchSignatureObj) sigObj).checkSignRules(i);

						if(len != 0)
							Log.w("AnySignLogger", String.format("BatchSignatureObj:%d's number of sign rules:%d mismatch with the " +
									"number of templates:%d", sigObj.Cid, len, templateNum));
					}
				}

				String dataGram = Util.getUploadDataGramV2(context, config, signObjs, curFormDataObjs, cachetObjs,
						tmpl.woNumber, tmpl.woHash, deviceInfo, channel);
				// One failed form discards the datagrams already built, so callers get all of them
				// or none.
				if(dataGram == null)
					return null;
				result.add(dataGram);

				// Cleared so that the next form starts with only its own template.
				curFormDataObjs.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Reads one byte per call until -1 and leaves the input stream open; an IOException propagates
	 * to the caller.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		int data;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while ((data = in.read()) != -1) {
			out.write(data);
		}

		byte[] value = out.toByteArray();
		out.close();

		return value;
	}
	/**
	 * Sets the private mShowing flag to true. The field is looked up only on the dialog's direct
	 * superclass, so for a deeper hierarchy a NoSuchFieldException is printed and nothing changes.
	 */
	public static void setDialogDismissable(final Dialog di) {
		try {
			Field field = di.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(di, true);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counterpart of setDialogDismissable that sets mShowing to false, with the same
	 * direct-superclass lookup and the same silent failure.
	 */
	public static void setDialogStatic(Dialog dialog) {
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(dialog, false);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the Script of an existing PlainData, creating only the missing parent objects and
	 * keeping those already present, but always replacing Device with a new one.
	 */
	public static final void setEncodedTrackInfo(PlainData p,int pointColor, String data, int points, int refWidth, int refHeight) {
		if(p.P10Data == null)
			p.P10Data = new P10Data();
		if(p.CertOID == null)
			p.CertOID = new CertOID();
		if(p.CertOID.BioFeature == null)
			p.CertOID.BioFeature = new BioFeature();
		if(p.CertOID.BioFeature.Script == null)
			p.CertOID.BioFeature.Script = new Script();
		Script s = p.CertOID.BioFeature.Script;
		s.Color = Integer.toString(pointColor & 0xffffff);
		s.Data = TrackCodec.encode(data);
		s.Count = String.valueOf(points);

		s.Device = new Device();
		s.Device.Width = 99999;
		s.Device.Height = 99999;
		s.Device.DeiviceID = Build.ID;
		s.Device.DeviceName = "ANDROID_" + Build.DEVICE;
		s.Device.DriverVer = "v1.0";
		s.Device.PressMax = "1024";
		s.Device.SampleRate = "1024";


		s.RefHeight = refHeight;
		s.RefWidth = refWidth;

	}

	/**
	 * Check that every submit info in the json request data carries a user name and an identity card number.
	 *
	 * @throws WrongContextIdException if {@code reqData} is not valid
	 */
	public static void validateJsonData(final String reqData) throws WrongContextIdException {
		// A null or empty string fails at once. JSON without a bjcaxssrequest object passes
		// unchecked; with one, submitinfo must be an array, and each entry needs a non-empty
		// username and identitycardnbr, since optString yields "" for absent keys. E.g.
		// {"bjcaxssrequest":{"submitinfo":[{"username":"a"}]}} fails on identitycardnbr.
		if(reqData == null || reqData.length() <= 0) {
			throw new WrongContextIdException("json data can not be null");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(reqData);
				JSONObject requestOBject = jsonObject.optJSONObject("bjcaxssrequest");
				if(requestOBject != null) {
					JSONArray submitInfos = requestOBject.getJSONArray("submitinfo");
					if(submitInfos!=null){
						for(int i = 0 ; i < submitInfos.length() ; i++){
							JSONObject jsonObj = submitInfos.getJSONObject(i);
							String userName = jsonObj.optString("username");
							String identitycardnbr = jsonObj.optString("identitycardnbr");
							if(userName == null || "".equals(userName)){
								throw new WrongContextIdException("username not be null or \"\"");
							}
							if(identitycardnbr == null || "".equals(identitycardnbr)){
								throw new WrongContextIdException("identitycardnbr not be null or \"\"");
							}
						}
					} else{
						throw new WrongContextIdException("username and identitycardnbr can not be null");
					}
				}
			} catch (JSONException e) {
				// Malformed JSON and a missing or non-array submitinfo both arrive here as
				// JSONException and are rethrown as WrongContextIdException.
				throw new WrongContextIdException("json format is not right:"+e.getMessage());
			}


		}
	}

}
