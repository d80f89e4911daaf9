/*
 * Lists the kinds of evidence; the only kind here is a photo of the front of the signer's identity
 * card.
 */
package cn.org.bjca.anysign.android.R2.api;

/** Kind of a piece of biometric evidence. */
public enum BioType {
	PHOTO_SIGNER_IDENTITY_CARD_FRONT
}
