package com.rennoria.sdk.config;

import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean;

import java.util.List;

/**
 * The agent's settings, one instance for the process.
 */
public class AgentConfig {
    /**
     * Created once when the class loads; every field starts at null, false or 0 until set.
     */
    private static final AgentConfig INSTANCE = new AgentConfig();

    /** The page script is built and cached. */
    public static final int JS_READY = 1;

    /** What the page script gets (see JsInjector); the agent script comes Base64-encoded. */
    public boolean brssEnabled;
    public ConfigResponseBean.NetworkTraceConfig networkTraceConfig;
    public String[] reqHeaderTraceKeys;
    public String[] respHeaderTraceKeys;
    public String[] reqBodyKey;
    public String[] reqUrlKey;
    public String[] reqHeaderKey;
    public int headerCollectionStrategy;
    public ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionAnalyseConfiguration;
    public List<ConfigResponseBean.SensitiveNetworkRule> sensitiveNetworkRules;
    public List<String> moduleNames;
    public String encodedAgentJs;
    public boolean localAgentEnabled;

    /** Key and method (Encryptor.METHOD) that encrypt uploads; null key: plain. */
    public byte[] encryptionKey;
    /**
     * Used together with encryptionKey; it is meaningless while the key is null.
     */
    public String encryptionMethod;
    /** TLS settings of the agent's https connections; null: the platform's. */
    public SSLSecurityBean sslSecurityBean;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    /** The agent's clock, in milliseconds. */
    public static long getTimestamp() {
        // This is the wall clock, so a change of the device time moves it.
        return System.currentTimeMillis();
    }

    public boolean isBrssEnabled() {
        return brssEnabled;
    }

    public ConfigResponseBean.NetworkTraceConfig getNetworkTraceConfig() {
        return networkTraceConfig;
    }

    /**
     * Returns the array itself, so a caller's change alters the config.
     */
    public String[] getReqHeaderTraceKeys() {
        return reqHeaderTraceKeys;
    }

    public String[] getRespHeaderTraceKeys() {
        return respHeaderTraceKeys;
    }

    public int getHeaderCollectionStrategy() {
        return headerCollectionStrategy;
    }

    public String[] getReqBodyKey() {
        return reqBodyKey;
    }

    public String[] getReqUrlKey() {
        return reqUrlKey;
    }

    public String[] getReqHeaderKey() {
        return reqHeaderKey;
    }

    /**
     * Null until set.
     */
    public List<ConfigResponseBean.SensitiveNetworkRule> getSensitiveNetworkRules() {
        return sensitiveNetworkRules;
    }

    public String getEncodedAgentJs() {
        return encodedAgentJs;
    }

    public boolean isLocalAgentEnabled() {
        return localAgentEnabled;
    }
}
