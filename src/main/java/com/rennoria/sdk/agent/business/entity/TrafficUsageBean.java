/*
 * Pairs a traffic usage count with a network state key, written by Gson under "tu" and "sin".
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

public class TrafficUsageBean {

    @SerializedName("tu")
    public long mTrafficUsage;

    @SerializedName("sin")
    public String netStateInfoKey;

    @Override
    public String toString() {
        // The key is printed without quotes, so a null key and the text "null" look the same.
        return "TrafficUsageBean{" +
                "mTrafficUsage=" + mTrafficUsage +
                ", netStateInfoKey=" + netStateInfoKey +
                '}';
    }
}
