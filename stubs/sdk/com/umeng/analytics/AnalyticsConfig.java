// Stands in for Umeng analytics' AnalyticsConfig.
package com.umeng.analytics;

public class AnalyticsConfig {
    /**
     * Empty here; Umeng's turns on log encryption.
     */
    public static void enableEncrypt(boolean enable) {
    }
}
