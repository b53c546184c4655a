package com.rennoria.sdk.core;

import com.rennoria.sdk.logging.LogManager;
import com.rennoria.sdk.logging.Logger;

/**
 * The agent's shared helpers.
 */
public final class SdkUtil {
    private SdkUtil() {
    }

    public static Logger getLogger() {
        return LogManager.getLogger();
    }
}
