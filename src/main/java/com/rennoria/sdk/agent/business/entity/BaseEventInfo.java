package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What every event carries: when it started.
 */
public class BaseEventInfo {
    /**
     * Gson reads and writes this field under the key "st", not under its field name.
     */
    @SerializedName("st")
    public long startTime;
}
