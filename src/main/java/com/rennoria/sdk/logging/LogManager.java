package com.rennoria.sdk.logging;

/**
 * Hands out the agent's one Logger.
 */
public final class LogManager {
    /**
     * The instance is created with the class, and every caller gets the same one.
     */
    private static final Logger LOGGER = new Logger();

    private LogManager() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
