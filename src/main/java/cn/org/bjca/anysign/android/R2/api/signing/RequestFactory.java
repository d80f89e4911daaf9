/*
 * Builds signing providers that turn a handwritten signature bitmap into a base64 seal image and
 * sign it through the WSecX security engine. create hands out a PdfStampSigner for type 1 or an
 * ImageStampSigner for type 2. It keeps the last one in a static field and reuses it only for a
 * type 1 request with the same bitmap instance and an equal channel. Both signers copy the bitmap
 * into an RGB_565 canvas with transparent pixels painted blue and encode it with StampBuilder. One
 * then signs through an engine adaptor chosen at sign time, the other logs in with a fixed PIN and
 * RSA-signs with a local key. Static helpers estimate bitmap memory, downsample encoded bytes and
 * compress bitmaps to JPEG or PNG.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Debug;

import cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter;
import cn.org.bjca.anysign.android.R2.api.utils.StampBuilder;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;
import cn.org.bjca.wsecx.core.SecEngine;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.IWSecurityEngine;
import cn.org.bjca.wsecx.outter.WSecurityEngineDeal;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class RequestFactory {
	
	private RequestFactory() {
		
	}
	
	/**
	 * Returns null for any type other than 1 or 2 and leaves the cached provider as it was. Type 2
	 * always builds a new ImageStampSigner, storing channel as its seal id, and replaces the
	 * cache, so a following type 1 call also builds anew.
	 */
	public static SignProvider create(int type,Bitmap image,String channel) {
		
		// The image is compared by reference, not by content, and a null channel only matches a
		// cached null channel.
		if (provider instanceof PdfStampSigner && TYPE_PRIMARY == type
				&& ((PdfStampSigner) provider).image == image
				&& (channel == null ? ((PdfStampSigner) provider).channel == null
						: channel.equals(((PdfStampSigner) provider).channel))) {
			return provider;
		}
		
		switch (type) {
		case 1:
			provider = new PdfStampSigner(image,channel);
			return provider;

		case 2:
			provider = new ImageStampSigner(image,channel);
			return provider;
		}
		
		return null;
	}
	
	/** Compresses a bitmap in the given format at full quality. */
	public static final class Encoder {
		public static byte[] encode(Bitmap.CompressFormat format, Bitmap bm) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality is fixed at 100; the stream lives in memory, so it needs no closing.
			bm.compress(format, 100, out);
			return out.toByteArray();
		}

		/** The MIME type of images that encode writes in format: image/jpeg, image/png or image/webp. */
		public static String mimeType(Bitmap.CompressFormat format) {
			return "image/" + format.name().toLowerCase().replaceAll("_.*", "");
		}
	}

	/**
	 * Only TYPE_PRIMARY is read, by the reuse check in create; the switch there uses the literals
	 * 1 and 2.
	 */
	private static int TYPE_PRIMARY = 1;
	private static int TYPE_SECONDARY = 2;
	/**
	 * Last provider built by create, shared by every caller in the process.
	 */
	private static SignProvider provider;

	public static class ImageStampSigner implements SignProvider {

		private Bitmap image;
		private String sealId;
		/**
		 * Adaptor names handed to WSecurityEngineDeal.getInstance; selectAdaptor picks between
		 * them.
		 */
		private static final String TJSD_ADAPTOR = "TjsdAdaptorImpl";
		private static final String SYNO_ADAPTOR = "SynoWirelessImpl";

		public ImageStampSigner() {

		}

		public ImageStampSigner(Bitmap image,String sealId) {
			this.image = image;
			this.sealId = sealId;
		}

		/**
		 * Any config other than RGB_565, null included, counts as 4 bytes per pixel: 100 x 50
		 * gives 10000 bytes in RGB_565 and 20000 otherwise. Long arithmetic keeps large sizes from
		 * overflowing int.
		 */
		public static long estimateByteCount(long width, long height, Bitmap.Config config) {
			int bytesPerPixel;
			if (config == Bitmap.Config.RGB_565) {
				bytesPerPixel = 2;
			} else {
				bytesPerPixel = 4;
			}
			return width * height * bytesPerPixel;
		}

		private static long bitmapByteCount(Bitmap bitmap) {
			return estimateByteCount(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		}

		/**
		 * Only a byte[] obj is decoded; any other object yields null. The first pass reads just
		 * the bounds, the second decodes at the chosen sample size.
		 */
		public static Bitmap decodeSampled(int requestedSSize, Object obj) {

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;

			if (obj instanceof byte[]) {
				byte[] data = (byte[]) obj;
				BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			}

			int width = opt.outWidth;
			int height = opt.outHeight;
			int inSampleSize = 1;
			// Only the width drives sampling: for width 1000 and requestedSSize 200, width halves
			// to 500 then 250 and inSampleSize ends at 4, since 125 is not above 200.
			while (width / 2 > requestedSSize) {
				width /= 2;
				inSampleSize <<= 1;
			}

			opt.inJustDecodeBounds = false;
			opt.inDither = false;
			opt.inSampleSize = inSampleSize;
			opt.inScaled = false;

			Bitmap bitmap = null;
			if (obj instanceof byte[]) {
				byte[] data = (byte[]) obj;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			}

			return bitmap;
		}

		/**
		 * Returns null for a null bitmap or when compression throws; quality goes to compress
		 * unchanged.
		 */
		public static byte[] compressJpeg(int quality, Bitmap bm) {
			byte[] m = null;
			if (bm != null) {
				try {
					ByteArrayOutputStream bStream = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.JPEG, quality, bStream);
					bStream.flush();
					bStream.close();
					m = bStream.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return m;
		}

		public static long freeMemory() {
			// Subtracts native heap bytes in use from the Java heap limit, so the result can be
			// negative.
			return (Runtime.getRuntime().maxMemory() - Debug.getNativeHeapAllocatedSize());
		}

		private static String selectAdaptor(Context context) {
			String adaptor = TJSD_ADAPTOR;
			// getInstance sits outside the try, so its failures propagate. Only a
			// WSecurityEngineException from setEnv falls back to the Tjsd adaptor.
			IWSecurityEngine impl = WSecurityEngineDeal.getInstance(SYNO_ADAPTOR);
			try {
				impl.setEnv(context);
				adaptor = SYNO_ADAPTOR;
			} catch (WSecurityEngineException e) {
			}

			return adaptor;
		}

		private static boolean fitsInMemory(long width, long height, Bitmap.Config config) {
			final long size = estimateByteCount(width, height, config);
			final long memory = (Runtime.getRuntime().maxMemory() - Debug.getNativeHeapAllocatedSize());
			// The comparison is strict, so a bitmap needing exactly the free amount does not fit.
			return size < memory;
		}

		private static byte[] compressPng(Bitmap bm) {
			byte[] m = null;
			if (bm != null) {
				try {
					ByteArrayOutputStream bStream = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, bStream);
					bStream.flush();
					bStream.close();
					m = bStream.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return m;
		}

		@Override
		public final int getType() {
			// Both signer types report 1 here.
			return 1;
		}

		@Override
		public final String sign(Context context) {

			try {

				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				
				Bitmap image = this.image;
				StampBuilder stampBuilder = new StampBuilder();

				// Pixels whose value is 0, fully transparent, become blue, the colour then given
				// to StampBuilder as the remove colour. The copy is RGB_565, so no alpha survives.
				Bitmap img = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.RGB_565);
				for (int x = 0; x < image.getWidth(); x++) {
					for (int y = 0; y < image.getHeight(); y++) {
						if(image.getPixel(x, y) == 0) {
							img.setPixel(x, y, Color.BLUE);
						} else {
							img.setPixel(x, y, image.getPixel(x, y));
						}
					}
				}
				
				int removeColor = Color.BLUE;
				int exactValue = 2;
	            stampBuilder.setRemoveColor(removeColor);
	            stampBuilder.setExactValue(exactValue);
				stampBuilder.start(bo);
				stampBuilder.addFrame(img);
				stampBuilder.finish();

				byte[] seal = bo.toByteArray();
				// NO_WRAP keeps the base64 on a single line, since it travels as a plain string
				// argument.
				String sealImage = android.util.Base64.encodeToString(seal, android.util.Base64.NO_WRAP);
				bo.close();
				img.recycle();

				// The adaptor is chosen anew on each sign call, so setEnv runs every time.
				IWSecurityEngine impl = WSecurityEngineDeal.getInstance(selectAdaptor(context));
				String signValue = impl.loadWSecXAppInterface().signEleStamp(sealId, sealImage, 2, "gbk");
				
				return signValue;

			} catch (Exception e) {
				// Any failure, a null image included, is reported and sign returns null.
				ErrorReporter.report(e, e.getMessage());
			}
			return null;
		}
	}

	public static class PdfStampSigner implements SignProvider {
		
		private Bitmap image;

		private String channel;

		/**
		 * Fixed PIN for login; the key id and type address both the signing key and its
		 * certificate.
		 */
		private static String DEFAULT_PIN = "111111";
		private static String DEFAULT_KEY_ID = "1";
		private static int DEFAULT_KEY_TYPE = 1;
		private static int DEFAULT_KEY_BITS = 1024;

		public PdfStampSigner() {

		}

		public PdfStampSigner(Bitmap image,String channel) {
			this.image = image;
			this.channel = channel;
		}

		private static Intent buildViewIntent(String file) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File pdf = new File(file);
			Uri uri = Uri.fromFile(pdf);
			intent.setDataAndType(uri, "application/pdf");
			return intent;
		}

		@Override
		public final int getType() {
			return 1;
		}

		@Override
		public final String sign(Context context) {
			String ret = null;

			WSecXInterfaceImpl mWsecx = RsaVerifier.getSecInterface(context);
			try {
				byte[] pin = DEFAULT_PIN.getBytes();
				// Login happens before the key is used for signing and certificate lookup.
				mWsecx.login(pin, 0);

				ByteArrayOutputStream bo = new ByteArrayOutputStream();

				Bitmap image = this.image;
				StampBuilder stampBuilder = new StampBuilder();
				Bitmap img = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.RGB_565);
				for (int x = 0; x < image.getWidth(); x++) {
					for (int y = 0; y < image.getHeight(); y++) {
						if(image.getPixel(x, y) == 0) {
							img.setPixel(x, y, Color.BLUE);
						} else {
							img.setPixel(x, y, image.getPixel(x, y));
						}
					}
				}
				int removeColor = Color.BLUE;
				int exactValue = 2;
	            stampBuilder.setRemoveColor(removeColor);
	            stampBuilder.setExactValue(exactValue);
				stampBuilder.start(bo);
				stampBuilder.addFrame(img);
				stampBuilder.finish();
				
				byte[] seal = bo.toByteArray();

				String sealImage = android.util.Base64.encodeToString(seal, android.util.Base64.NO_WRAP);
				bo.close();
				img.recycle();
				
				// The signed bytes are the channel and seal image wrapped in [`~] delimiters and
				// encoded as GBK; a null channel is formatted as the text null.
				String signValue = mWsecx.RSASign(DEFAULT_KEY_ID, DEFAULT_KEY_TYPE, String.format("[`~]%s[`~]%s[`~]",channel,sealImage).getBytes("gbk"), 26);

				String certContent = mWsecx.getCertificate(DEFAULT_KEY_ID, DEFAULT_KEY_TYPE);
				// certSN holds the base64 public key taken from the decoded certificate.
				String certSN = android.util.Base64.encodeToString(SecEngine.getInstance().getPubKeyByCert(android.util.Base64.decode(certContent, android.util.Base64.NO_WRAP)), android.util.Base64.NO_WRAP);
				String timeStamp = String.valueOf(System.currentTimeMillis());
				
				// Cutting the last three digits of the millisecond time gives whole seconds, so
				// 12345678 becomes 12345. Fields are joined by four backticks, with the seal image
				// repeated at the end inside [`~] delimiters.
				ret = String.format("%s````%s````%s````%s````%s````[`~][`~]%s[`~]", signValue,certSN,certContent,timeStamp.substring(0, timeStamp.length() - 3),"1",sealImage);
				
			} catch (Exception e) {
				// Any failure prints the stack trace and makes sign return null.
				e.printStackTrace();
				ret = null;
			}
			
			return ret;
		}
	}

}
