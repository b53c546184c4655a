/*
 * Holds one user-defined log marker: a start time, a marker string and a member ID. Gson maps
 * these to the JSON keys st, di and mi.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 记录的自定义标识参数
 */
public class DefinedLogBean {
    /**
     * 自定义日志表识的开始时间
     */
    @SerializedName("st")
    public long mStartTimeUs;

    /**
     * 自定义日志表识
     */
    @SerializedName(value = "di")
    public String mDefineInfo;

    /**
     * 自定义成员ID
     */
    @SerializedName(value = "mi")
    public String mMemberId;

    @Override
    public String toString() {
        // mStartTimeUs is a primitive long and prints 0 when never set, while unset string fields
        // print as null.
        return "DefinedLogBean{" +
        "mStartTimeUs=" + mStartTimeUs +
        ", mDefineInfo='" + mDefineInfo +
        "', mMemberId='" + mMemberId +
        "'}";
    }
}
