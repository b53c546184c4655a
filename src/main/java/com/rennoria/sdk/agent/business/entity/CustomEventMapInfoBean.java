/*
 * Custom event record whose info is a string-to-string map. Gson writes it under the key info next
 * to the fields inherited from CustomEventInfoBean.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CustomEventMapInfoBean extends CustomEventInfoBean {
    /**
     * 用户自定义事件的info（Map类型）
     */
    @SerializedName("info")
    public Map<String, String> info;

    @Override
    public String toString() {
        // The inherited fields are listed by hand, so only those named here appear in the output.
        // info prints through the map's own toString.
        return "CustomEventMapInfoBean{" +
               "info=" + info +
               ", mId='" + mId + '\'' +
               ", mName='" + mName + '\'' +
               ", mParam='" + mParam + '\'' +
               ", mType=" + mType +
               ", mDuration=" + mDuration +
               ", mLabel='" + mLabel + '\'' +
               ", correlationId='" + correlationId + '\'' +
               ", startTime=" + startTime +
               '}';
    }
}
