package com.rennoria.sdk.config;

import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;

/**
 * The agent's settings, one instance for the process.
 */
public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    /** Key and method (Encryptor.METHOD) that encrypt uploads; null key: plain. */
    public byte[] encryptionKey;
    public String encryptionMethod;
    /** TLS settings of the agent's https connections; null: the platform's. */
    public SSLSecurityBean sslSecurityBean;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    /** The agent's clock, in milliseconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
