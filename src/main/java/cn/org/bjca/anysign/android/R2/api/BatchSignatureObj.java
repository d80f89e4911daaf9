/*
 * Lets one signature be placed under a different rule for each template. The rule given to the
 * constructor becomes entry 0. checkSignRules copies the rule at a template index into the
 * inherited SignRule field.
 */
package cn.org.bjca.anysign.android.R2.api;

import java.util.ArrayList;

/** One signature put on several templates, with one sign rule per template. */
public class BatchSignatureObj extends SignatureObj {
	public ArrayList<SignRule> SignRules = new ArrayList<SignRule>();

	public BatchSignatureObj(int cid, SignRule rule, String title, int from, int to) {
		super(cid, rule, title, from, to);
		SignRules.add(rule);
	}

	/** Uses the rule of template i; returns 0, or the number of rules when there is none for it. */
	int checkSignRules(int i) {
		// With two rules, index 1 selects the second rule and returns 0. Index 2 returns 2 and
		// leaves SignRule unchanged.
		if (i >= SignRules.size())
			return SignRules.size();
		SignRule = SignRules.get(i);
		return 0;
	}
}
