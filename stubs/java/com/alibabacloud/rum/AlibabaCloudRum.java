package com.alibabacloud.rum;

import android.content.Context;

/**
 * Stand-in for the monitoring service's SDK start (AlibabaCloudRum): it keeps the app id and the
 * config address and marks the service started. It sends nothing; there is no network.
 */
public final class AlibabaCloudRum {
    private static volatile AlibabaCloudRum started;
    private final String appId;
    private String configAddress;

    private AlibabaCloudRum(String appId) {
        this.appId = appId;
    }

    public static AlibabaCloudRum withAppID(String appId) {
        return new AlibabaCloudRum(appId);
    }

    public AlibabaCloudRum withConfigAddress(String configAddress) {
        this.configAddress = configAddress;
        return this;
    }

    public void start(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        started = this;
    }
}
