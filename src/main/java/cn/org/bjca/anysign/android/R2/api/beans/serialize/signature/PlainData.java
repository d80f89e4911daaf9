/*
 * Groups the certificate request and the CertOID holding the handwriting features.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

/** The signature's plain data: the certificate request and the handwriting features. */
public class PlainData {
	public P10Data P10Data;
	public CertOID CertOID;
}
