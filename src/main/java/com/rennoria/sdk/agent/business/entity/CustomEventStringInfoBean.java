package com.rennoria.sdk.agent.business.entity;

import com.rennoria.sdk.util.JsonStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class CustomEventStringInfoBean extends CustomEventInfoBean {
    /**
     * 用户自定义事件的info（String类型）
     */
    @SerializedName("info")
    @JsonAdapter(value = JsonStringAdapter.class)
    public String info;

    /**
     * info is read and written by JsonStringAdapter instead of as a plain string. Inherited
     * fields are listed by hand and must match the parent class.
     */
    @Override
    public String toString() {
        return "CustomEventStringInfoBean{" +
               "info='" + info + '\'' +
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
