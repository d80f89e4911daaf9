/*
 * Plain data holder that pairs a context id with an image string for a seal.
 */
package cn.org.bjca.anysign.android.R2.api;

/** A company seal (cachet) put on the form. */
public class CachetObj {
	public int Cid;
	public String Image;
}
