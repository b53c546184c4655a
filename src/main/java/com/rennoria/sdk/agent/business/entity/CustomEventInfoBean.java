/*
 * Holds a user-defined event that Gson writes under one- and two-letter keys, next to the start
 * time it inherits from BaseEventInfo.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user-defined event; its subclasses add the info.
 */
public class CustomEventInfoBean extends BaseEventInfo {
    @SerializedName("i")
    public String mId;

    @SerializedName("n")
    public String mName;

    @SerializedName("p")
    public String mParam;

    @SerializedName("t")
    public int mType;

    @SerializedName("d")
    public long mDuration;

    @SerializedName("l")
    public String mLabel;

    @SerializedName("ci")
    public String correlationId;
}
