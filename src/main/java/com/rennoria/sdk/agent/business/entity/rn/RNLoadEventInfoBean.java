/*
 * Holds one load event's identity and timings as public fields that Gson writes under short keys
 * such as "jslt" and "tti", on top of whatever BaseEventInfo adds. toString prints every field of
 * this class for logging. clone copies the object through the superclass clone and returns null,
 * rather than throwing, when that copy fails.
 */
package com.rennoria.sdk.agent.business.entity.rn;

import com.rennoria.sdk.agent.business.entity.BaseEventInfo;
import com.rennoria.sdk.logging.LogManager;
import com.google.gson.annotations.SerializedName;

public class RNLoadEventInfoBean extends BaseEventInfo implements Cloneable {
    /**
     * The type codes are plain ints, and nothing in this class checks that mType holds one of
     * them.
     */
    public static final int RN_TYPE_BUNDLE = 1;
    public static final int RN_TYPE_NO_BUNDLE = 2;

    /**
     * ID
     */
    @SerializedName("id")
    public String mId;

    /**
     * 类型
     */
    @SerializedName("t")
    public int mType;

    /**
     * Bundle名称
     */
    @SerializedName("bn")
    public String mBundleName;

    /**
     * 路由名称
     */
    @SerializedName("rn")
    public String mRouteName;

    /**
     * JS加载时间
     */
    @SerializedName("jslt")
    public long mJsLoadTime;

    /**
     * RN页面可交互的时间
     */
    @SerializedName("tti")
    public long mTimeToInteractive;

    /**
     * 路由时间
     */
    @SerializedName("rt")
    public long mRouteTime;

    @Override
    public String toString() {
        return "RNLoadEventInfoBean{" +
                "mId='" + mId + '\'' +
                ", mType=" + mType +
                ", mBundleName='" + mBundleName + '\'' +
                ", mRouteName='" + mRouteName + '\'' +
                ", mJsLoadTime=" + mJsLoadTime +
                ", mTimeToInteractive=" + mTimeToInteractive +
                ", mRouteTime=" + mRouteTime +
                '}';
    }

    @Override
    public RNLoadEventInfoBean clone() {
        // The result starts as null, so a failed copy falls through to the return below and
        // callers must check for null.
        RNLoadEventInfoBean result = null;
        try {
            // This cast and copy depend on the class implementing Cloneable, since Object.clone
            // throws CloneNotSupportedException otherwise.
            result = (RNLoadEventInfoBean) super.clone();
        } catch (Throwable e) {
            // Every Throwable is caught here, so the failure only shows up in the log and as a
            // null result.
            LogManager.getLogger().error("RNLoadEventInfoBean clone %s.", e.getMessage());
        }

        return result;
    }
}
