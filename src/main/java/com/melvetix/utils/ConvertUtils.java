package com.melvetix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConvertUtils {

    /**
     * Percent-encodes (UTF-8) every non-ASCII character of a URL, leaving the rest as it is.
     */
    public static String convertChinese(String url) {
        StringBuilder sb = new StringBuilder();
        try {
            for (char c : url.toCharArray()) {
                sb.append(c < 0x80 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * "true" (any case) and "1" are true.
     */
    public static boolean toBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
