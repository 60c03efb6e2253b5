// Stand-in for Hyphenate IM (chat server, not reachable here): a message with its sender and string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private String from;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAttribute(String attr, String value) {
        attributes.put(attr, value);
    }

    public String getStringAttribute(String attr, String defaultValue) {
        String value = attributes.get(attr);
        return value == null ? defaultValue : value;
    }
}
