/*
 * Holds the application's identity and runtime fields. Gson maps them to and from the short JSON
 * keys ai, av, an, ci, at and ae. toString gives a readable form for logging.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 应用包信息
 */
public class AppInfoBean {
    /**
     * 应用ID
     */
    @SerializedName("ai")
    public String appId;

    /**
     * 应用版本
     */
    @SerializedName("av")
    public String appVersion;

    /**
     * 应用包名
     */
    @SerializedName("an")
    public String appName;

    /**
     * 多渠道打包用户信息
     */
    @SerializedName("ci")
    public String channelId;

    /**
     * 应用类型
     */
    @SerializedName("at")
    public int mAppType;

    /**
     * 应用运行环境
     */
    @SerializedName("ae")
    public Integer mAppEnvironment;

    /**
     * mAppType is a primitive int, so it reads 0 when the at key is absent. The boxed
     * mAppEnvironment stays null instead, and toString prints that as the text null.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
        "appId='" + appId +
        "'appVersion='" + appVersion +
        "'appName='" + appName +
        "'channelId='" + channelId +
        "'mAppType='" + mAppType +
        "'mAppEnvironment='" + mAppEnvironment +
        "'}";
    }
}
