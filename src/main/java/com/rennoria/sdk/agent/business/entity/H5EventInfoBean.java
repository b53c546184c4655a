/*
 * Holds a page load for Gson: the pvid, the request URL, a custom flag and the page's timing, each
 * under a short JSON key.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A page load ("h5" event) with its timing.
 */
public class H5EventInfoBean extends BaseEventInfo {
    @SerializedName("ic")
    public boolean isCustom;

    @SerializedName("pvid")
    public String mPvid;

    @SerializedName("ru")
    public String mRequestUrl;

    @SerializedName("wpt")
    public WebviewPerformanceTiming mWebviewPerformanceTiming;
}
