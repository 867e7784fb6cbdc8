/*
 * Returns user-facing error text for a numeric code, preferring a string from the given
 * StringResources and falling back to a static table.
 */
package com.pgyersdk.messages;

import com.pgyersdk.crash.StringResources;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {

    private static final Map<Integer, String> messages;

    /**
     * Passes null resources, so only the static table entry for 0x414 is used.
     */
    public static String getDefaultMessage() {
        return getMessage(null, 0x414);
    }

    /**
     * Uses the table when the resources are null or return null for the code; a code missing from
     * both gives null.
     */
    public static String getMessage(StringResources stringResources, int code) {
        String message = null;
        if (stringResources != null) {
            message = stringResources.getStringForResource(code);
        }
        if (message == null) {
            message = messages.get(code);
        }
        return message;
    }

    static {
        messages = new HashMap<Integer, String>();
        messages.put(0x100, "");
        messages.put(0x101, "下载文件失败，请重试?");
        messages.put(0x102, "");
        messages.put(0x103, "");
        messages.put(0x201, "");
        messages.put(0x202, "");
        messages.put(0x203, "");
        messages.put(0x204, "");
        messages.put(0x414, "");
    }
}
