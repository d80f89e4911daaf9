/*
 * Fields of a certificate request for the signer, sent as strings in the datagram.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

/** A PKCS#10 certificate request for the signer. */
public class P10Data {
	public String Channel;
	public String RawHash;
	public String Dn;
	public String Hashalg;
	public String Value;
	public String ValueType;
}
