/*
 * Splits the raw string on semicolons into key=value parts and strips one pair of surrounding
 * braces from each value. Only the three known keys are kept; other keys and parts without '=' are
 * ignored.
 */
package com.solvivo.decoration.app.third.alipay;

/**
 * The Alipay client's pay result string, "resultStatus={..};memo={..};result={..}", split into its
 * fields.
 */
public class Result {
	public String resultStatus;
	public String memo;
	public String result;

	public Result(String rawResult) {
		// A null input leaves all three fields null.
		if (rawResult == null) return;
		for (String part : rawResult.split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) continue;
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			if (value.startsWith("{") && value.endsWith("}")) value = value.substring(1, value.length() - 1);
			if ("resultStatus".equals(key)) resultStatus = value;
			else if ("memo".equals(key)) memo = value;
			else if ("result".equals(key)) result = value;
		}
	}
}
