package com.rennoria.sdk.util;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text, with android.util.Base64's flags.
 */
public final class EncodingUtils {
    private EncodingUtils() {
    }

    public static String encodeToString(byte[] data, int flags) {
        // flags pass straight through; for example, Base64.NO_WRAP keeps the text on one line.
        return Base64.encodeToString(data, flags);
    }
}
