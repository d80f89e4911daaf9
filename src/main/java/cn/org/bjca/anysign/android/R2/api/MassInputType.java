package cn.org.bjca.anysign.android.R2.api;

/**
 * Mass input dialogs: a writing pad, a pad with pen and eraser, a signature panel, or the
 * signer's name written character by character.
 */
public enum MassInputType {
	SIGN_PAD, SIGN_PAD_ERASABLE, SIGN_PANEL, CHARACTERS
}
