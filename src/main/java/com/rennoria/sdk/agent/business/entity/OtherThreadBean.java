/*
 * Holds one thread's ID, name and stack dump as public fields that Gson reads and writes under the
 * short keys "ti", "tn" and "st".
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * other的线程
 *
 */

public class OtherThreadBean {

    /**
     * 线程ID
     */
    @SerializedName("ti")
    public long mThreadId;

    /**
     * 线程名称
     */
    @SerializedName("tn")
    public String mThreadName;

    /**
     * 线程堆栈信息
     */
    @SerializedName("st")
    public String mThreadDump;

    /**
     * Prints all three fields for logging, with the name and dump wrapped in single quotes; a null
     * string field shows as null rather than failing.
     */
    @Override
    public String toString() {
        return "OtherThreadBean{" +
                "mThreadId=" + mThreadId +
                ", mThreadName='" + mThreadName + '\'' +
                ", mThreadDump='" + mThreadDump + '\'' +
                '}';
    }
}
