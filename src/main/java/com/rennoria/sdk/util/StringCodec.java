package com.rennoria.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The config carries the agent script Base64-encoded; this gives it back as text.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String encoded) {
        // Base64.DEFAULT accepts line breaks in the input; input that is not Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
