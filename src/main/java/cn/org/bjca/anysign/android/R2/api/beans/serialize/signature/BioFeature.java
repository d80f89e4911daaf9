/*
 * Wraps the handwriting Script as the biometric feature of a signature.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

public class BioFeature {
	public Script Script;
}
