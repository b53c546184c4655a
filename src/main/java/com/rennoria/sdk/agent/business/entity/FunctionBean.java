/*
 * Records one page event: a class name, an event string and a start time. Gson writes these under
 * the JSON keys c, e and st.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 记录用户请求路由信息
 */
public class FunctionBean {
    /**
     * 页面启动时间
     */
    @SerializedName("st")
    public long mStartTime;

    /**
     * Activity名称
     */
    @SerializedName("c")
    public String mClassName;

    /**
     * 动作
     */
    @SerializedName("e")
    public String mEvent;

    @Override
    public String toString() {
        // mStartTime prints as a bare number, and both strings are quoted. A null string shows as
        // 'null' inside the quotes.
        return "FunctionBean{" +
        "mStartTime=" + mStartTime +
        ", mClassName='" + mClassName + '\'' +
        ", mEvent='" + mEvent + '\'' +
        '}';
    }
}
