/*
 * Copies a NetworkTraceConfig's trace type and URL list into final fields that Gson writes as "tp"
 * and "urls"; the list is shared, not copied.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean;

/**
 * The trace configuration as the page script reads it.
 */
public class NetworkTraceToJSConfig {
    @SerializedName("tp")
    public final String traceType;
    @SerializedName("urls")
    public final java.util.List<String> urls;

    public NetworkTraceToJSConfig(ConfigResponseBean.NetworkTraceConfig config) {
        this.traceType = config.traceType;
        this.urls = config.urls;
    }
}
