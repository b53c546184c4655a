/*
 * Builds the argument of the page script's start call with chained setters, each of which returns
 * this.
 */
package com.rennoria.sdk.agent.engine.webview.entity;

import com.rennoria.sdk.agent.business.entity.NetworkTraceToJSConfig;
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean;

import java.util.List;

/**
 * The parameters of the page script's start call, sent as JSON.
 */
public class StartParamBean {
    /**
     * These two are public, so they can be set without their setters, while the other fields reach
     * the script only through serialisation.
     */
    public int webviewID;
    public String pageUrl;
    private int osType;
    private int headerCollectionStrategy;
    /**
     * Array and list fields keep the caller's reference, so a change to an array after it is set
     * shows in JSON written later.
     */
    private String[] reqBodyKey;
    private String[] reqURLKey;
    private String[] reqHeaderKey;
    private String[] reqHeaderTraceKey;
    private String[] respHeaderTraceKey;
    private String[] moduleName;
    private boolean enableLogger;
    private boolean debug;
    private boolean brss;
    /**
     * This is a NetworkTraceToJSConfig, so it serialises under "tp" and "urls".
     */
    private NetworkTraceToJSConfig traceConfig;
    private ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionAnalyseConfiguration;
    /**
     * Unset fields stay null or zero, and Gson by default leaves null fields out of its JSON.
     */
    private List<ConfigResponseBean.SensitiveNetworkRule> sensitiveNetworkRules;

    /**
     * Example: new StartParamBean().setWebviewID(3).setPageUrl(url).setDebug(true) builds the
     * object in one expression.
     */
    public StartParamBean setWebviewID(int webviewID) {
        this.webviewID = webviewID;
        return this;
    }

    public StartParamBean setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public StartParamBean setOsType(int osType) {
        this.osType = osType;
        return this;
    }

    public StartParamBean setHeaderCollectionStrategy(int strategy) {
        this.headerCollectionStrategy = strategy;
        return this;
    }

    public StartParamBean setReqBodyKey(String[] keys) {
        this.reqBodyKey = keys;
        return this;
    }

    public StartParamBean setReqURLKey(String[] keys) {
        this.reqURLKey = keys;
        return this;
    }

    public StartParamBean setReqHeaderKey(String[] keys) {
        this.reqHeaderKey = keys;
        return this;
    }

    public StartParamBean setReqHeaderTraceKey(String[] keys) {
        this.reqHeaderTraceKey = keys;
        return this;
    }

    public StartParamBean setRespHeaderTraceKey(String[] keys) {
        this.respHeaderTraceKey = keys;
        return this;
    }

    public StartParamBean setModuleName(String[] names) {
        this.moduleName = names;
        return this;
    }

    public StartParamBean setEnableLogger(boolean enableLogger) {
        this.enableLogger = enableLogger;
        return this;
    }

    public StartParamBean setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public StartParamBean setBrss(boolean brss) {
        this.brss = brss;
        return this;
    }

    public StartParamBean setTraceConfig(NetworkTraceToJSConfig traceConfig) {
        this.traceConfig = traceConfig;
        return this;
    }

    public StartParamBean setActionAnalyseConfiguration(ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration c) {
        this.actionAnalyseConfiguration = c;
        return this;
    }

    /**
     * The list is stored as given, and a null list leaves its key out of the JSON.
     */
    public StartParamBean setSensitiveNetworkRules(List<ConfigResponseBean.SensitiveNetworkRule> rules) {
        this.sensitiveNetworkRules = rules;
        return this;
    }
}
