/*
 * Describes one page navigation reported by embedded JS as an event extending BaseEventInfo,
 * carrying source and target URLs, the route path and root, the resolved page URL, timing, a
 * result status and the webview resources loaded. Gson maps each public field to a short key such
 * as "tu", "sta" or "wri". Every String field except alias and pvid starts as an empty string, so
 * unset values hold "" rather than null, and clientType starts at 2 unless the caller overwrites
 * it.
 */
package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 来自内嵌的js发来的数据进行上报的bean类
 *
 */
public class RouteChangeEventBean extends BaseEventInfo {

    /**
     * 跳转的目的页面URL
     */
    @SerializedName("tu")
    public String toUrl = "";

    /**
     * 跳转的来源页面URL
     */
    @SerializedName("fu")
    public String fromUrl = "";

    /**
     * 页面跳转的耗时
     */
    @SerializedName("d")
    public long duration;

    /**
     * 页面跳转结果
     */
    @SerializedName("sta")
    public int status;
    /**
     * 页面跳转的别名
     * 指用户主动指定的页面名称
     */
    @SerializedName("al")
    public String alias;

    /**
     * 页面跳转的路由path
     * 例：/pages/index
     */
    @SerializedName("pt")
    public String path = "";

    /**
     * 页面跳转的root
     */
    @SerializedName("rt")
    public String root = "";

    /**
     * 最终解析出来的跳转目的页面URL
     */
    @SerializedName("pu")
    public String pageUrl = "";

    /**
     * 小程序框架
     */
    @SerializedName("fw")
    public String framework = "";

    /**
     * 是否为自定义页面
     */
    @SerializedName("ic")
    public boolean isCustom;

    /**
     * 客户端类型
     */
    @SerializedName("ctp")
    public int clientType = 2;

    /**
     * 页面跳转的id
     * 短id
     */
    @SerializedName("pvid")
    public String pvid;

    /**
     * JS事件的起始时间
     */
    @SerializedName("ns")
    public long navigationStart;

    /**
     * List of webview resources sent under "wri"; unlike the string fields it has no default, so
     * it stays null until a list is assigned.
     */
    @SerializedName("wri")
    public List<WebviewResourceBean> mWebviewResources;

    @Override
    public String toString() {
        // Covers every field, including the nested resource list, which is rendered through the
        // list's own toString and so through each element's toString.
        return "RouteChangeEventBean{" +
                "toUrl='" + toUrl + '\'' +
                ", fromUrl='" + fromUrl + '\'' +
                ", duration=" + duration +
                ", status=" + status +
                ", alias='" + alias + '\'' +
                ", path='" + path + '\'' +
                ", root='" + root + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", framework='" + framework + '\'' +
                ", isCustom=" + isCustom +
                ", clientType=" + clientType +
                ", pvid='" + pvid + '\'' +
                ", navigationStart=" + navigationStart +
                ", mWebviewResources=" + mWebviewResources +
                '}';
    }
}
