/*
 * Package-private constant defaults: the key pair algorithm name, the evidence photo width and
 * height in pixels, and an image quality value.
 */
package cn.org.bjca.anysign.android.R2.api;

/** Build constants of the SDK. */
final class AnySignBuild {
	static final String keyPairType = "RSA";
	static final int DEFAULT_PRIVATE_EVIDENCE_PHOTO_WIDTH = 640;
	static final int DEFAULT_PRIVATE_EVIDENCE_PHOTO_HEIGHT = 480;
	static final int DEFAULT_IMG_QUALITY = 60;
}
