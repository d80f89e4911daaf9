/*
 * Holds a public text string and a private int version, with no behavior.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

public final class DataCallback {
	public String text;
	private int version;
}
