/*
 * Classifies a context id with fixed inclusive ranges; both checks are stateless.
 */
package cn.org.bjca.anysign.android.R2.api;

/** Context id ranges: attachments 50-69, private evidence 70-79 and 700-799. */
final class ContextID {
	static boolean isAttachment(int cid) {
		return cid >= 50 && cid <= 69;
	}

	static boolean isPriEvidence(int cid) {
		return (cid >= 70 && cid <= 79) || (cid >= 700 && cid <= 799);
	}
}
