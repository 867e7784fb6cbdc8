package com.pgyersdk.messages;

import com.pgyersdk.crash.StringResources;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {

    private static final Map messages;

    public static String getDefaultMessage() {
        return getMessage(null, 1044);
    }

    public static String getMessage(StringResources stringresources, int i) {
        String s = null;
        if (stringresources != null) {
            s = stringresources.getStringForResource(i);
        }
        if (s == null) {
            s = (String) messages.get(Integer.valueOf(i));
        }
        return s;
    }

    static {
        messages = new HashMap();
        messages.put(Integer.valueOf(0x100), "");
        messages.put(Integer.valueOf(0x101), "下载文件失败，请重试?");
        messages.put(Integer.valueOf(0x102), "");
        messages.put(Integer.valueOf(0x103), "");
        messages.put(Integer.valueOf(0x201), "");
        messages.put(Integer.valueOf(0x202), "");
        messages.put(Integer.valueOf(0x203), "");
        messages.put(Integer.valueOf(0x204), "");
        messages.put(Integer.valueOf(0x414), "");
    }
}
