package cn.org.bjca.anysign.android.R2.api.data.seal.model.info;

/**
 * Wraps a single SealInfo under the field name info.
 */
public class SealEnvelope {
	@a.a.a.a.a_2
	public SealInfo info;
}
