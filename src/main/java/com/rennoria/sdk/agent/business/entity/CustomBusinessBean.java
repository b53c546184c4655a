/*
 * Carries one user-defined attribute as a key/value pair, which Gson writes under the short JSON
 * keys k and v.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户自定义属性参数
 */
public class CustomBusinessBean {
    /**
     * 用户自定义属性的key
     */
    @SerializedName("k")
    public String mkey;

    /**
     * 用户自定义属性的value
     */
    @SerializedName("v")
    public String mValue;

    @Override
    public String toString() {
        // Only the key is wrapped in quotes; a null value prints as the bare text null.
        return "CustomBusinessBean{" +
        "mkey='" + mkey + '\'' +
        ", mValue=" + mValue +
        '}';
    }
}
