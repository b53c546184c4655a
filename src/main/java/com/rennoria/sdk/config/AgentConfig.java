package com.rennoria.sdk.config;

/**
 * The agent's settings, one instance for the process.
 */
public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    /** The agent's clock, in milliseconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
