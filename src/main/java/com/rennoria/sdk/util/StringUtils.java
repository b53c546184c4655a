package com.rennoria.sdk.util;

/**
 * String helpers of the agent.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        // Whitespace alone counts as not empty; trim it first with format.
        return s == null || s.isEmpty();
    }

    /** The text trimmed, "" for null. */
    public static String format(String s) {
        return s == null ? "" : s.trim();
    }
}
