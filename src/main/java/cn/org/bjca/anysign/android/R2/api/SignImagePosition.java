/*
 * Names three places an image can sit relative to the signature image: above it, below it, or to
 * its right.
 */
package cn.org.bjca.anysign.android.R2.api;

public enum SignImagePosition {
	above_sign_img, below_sign_img, to_right_of_sign_img
}
