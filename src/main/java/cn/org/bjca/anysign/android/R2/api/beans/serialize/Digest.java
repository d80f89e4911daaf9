/*
 * Names a digest algorithm and holds the digest value, both as strings.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize;

public class Digest {
	public String Alg;
	public String Value;
}
