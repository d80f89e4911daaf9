// Stands in for Umeng push's UMessage: one pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String custom, ticker, text, title, activity, display_type, url;
    public int builder_id;
    public Map<String, String> extra;
}
