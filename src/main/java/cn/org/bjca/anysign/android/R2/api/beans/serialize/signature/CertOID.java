/*
 * Pairs a raw hash with the biometric handwriting feature in the signature's plain data.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

public class CertOID {
	public String RawHash;
	public BioFeature BioFeature;
}
