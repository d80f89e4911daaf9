package cn.org.bjca.anysign.android.R2.api;

/** Mass input dialogs: a writing pad, a pad with pen and eraser, or character by character input. */
public enum MassInputType {
	SIGN_PAD, SIGN_PAD_ERASABLE, CHARACTERS
}
