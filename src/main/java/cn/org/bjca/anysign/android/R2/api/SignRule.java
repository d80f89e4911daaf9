/*
 * Describes where a signature is placed: a rule type, an optional keyword rule with its alignment
 * and x and y offsets, and a width and height in dp. Instances come only from getInstance. The
 * size is always set from pixel values through ConfigManager.pixelToDip.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;

/** Where the signature image goes in the document: by keyword, with its size in dp. */
public class SignRule {
	public enum SignRuleType {
		TYPE_KEY_WORD
	}

	public static class KWRule {
		public enum SigAlignMethod {
			overlap, below_keyword, to_right_of_keyword, at_right_bottom_corner_of_keyword
		}

		/**
		 * The keyword to search for; the offsets shift the signature from the position that
		 * SigAlign chooses.
		 */
		public String KW;
		public SigAlignMethod SigAlign;
		public int XOffset;
		public int YOffset;

		public KWRule(String keyword, SigAlignMethod align, int xOffset, int yOffset) {
			KW = keyword;
			SigAlign = align;
			XOffset = xOffset;
			YOffset = yOffset;
		}
	}

	public SignRuleType RuleType;
	public KWRule KeyWordRule;
	public int Width;
	public int Height;

	private SignRule(SignRuleType type) {
		RuleType = type;
	}

	public static SignRule getInstance(SignRuleType type) {
		return new SignRule(type);
	}

	public void setKWRule(KWRule rule) {
		KeyWordRule = rule;
	}

	/** Sets the image size from the signature bitmap's pixels. */
	public void apply(ConfigManager config, int widthPx, int heightPx) {
		// Overwrites any earlier size; the values depend on the display density ConfigManager
		// reports.
		Width = config.pixelToDip(widthPx);
		Height = config.pixelToDip(heightPx);
	}

	public void adjust(ConfigManager config, int widthPx, int heightPx) {
		// Performs the same conversion as apply.
		apply(config, widthPx, heightPx);
	}
}
