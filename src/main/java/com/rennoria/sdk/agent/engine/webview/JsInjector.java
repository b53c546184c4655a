/*
 * Builds the JavaScript that is injected into a WebView: the agent script followed by a
 * BonreeClient.BonreeStart call, whose argument is the JSON form of a shared StartParamBean. A
 * full build reads settings from AgentConfig, loads the agent script from the encoded config value
 * or the bundled asset, and caches the result. Once the status is JS_READY, later calls reuse the
 * agent script and change only the webview ID and page URL. All state is static and shared by
 * every caller.
 */
package com.rennoria.sdk.agent.engine.webview;

import android.text.TextUtils;
import android.util.Log;

import com.rennoria.sdk.agent.business.entity.NetworkTraceToJSConfig;
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean;
import com.rennoria.sdk.agent.engine.webview.entity.StartParamBean;
import com.rennoria.sdk.logging.LogManager;
import com.rennoria.sdk.util.AssetReader;
import com.rennoria.sdk.util.StringCodec;
import com.rennoria.sdk.util.StringUtils;
import com.rennoria.sdk.config.AgentConfig;
import com.google.gson.Gson;

import java.util.List;

public final class JsInjector {

    /**
     * Decoded or asset-read agent script, put in front of every start call, including those built
     * on the fast path.
     */
    private static String agentJs;
    private static final Gson gson = new Gson();
    /**
     * Last full output, returned as is when the next call has the same webview ID and page URL.
     */
    private static volatile String cachedJs;
    /**
     * One bean is changed in place by every call, so its fields carry over from one build to the
     * next.
     */
    private static final StartParamBean startParam = new StartParamBean();

    /**
     * Set to JS_READY only after an agent script was found; until then, each call repeats the full
     * build.
     */
    private static volatile int injectStatus;
    private static String storedValue;

    /**
     * Uses osType 1, with the logger and local flags off.
     */
    public static String getJs(String pageUrl, int webviewID) {
        return buildJs(pageUrl, 1, webviewID, false, false);
    }

    /**
     * Builds the agent JS followed by the BonreeClient start call for the given page.
     */
    public static String buildJs(String pageUrl, int osType, int webviewID, boolean enableLogger,
                                 boolean isLocal) {
        if (!StringUtils.isEmpty(cachedJs) && injectStatus == AgentConfig.JS_READY) {
            // Same webview and URL as the last build, so the cached string is returned without new
            // serialization.
            if (webviewID == startParam.webviewID
                    && TextUtils.equals(startParam.pageUrl, pageUrl)) {
                return cachedJs;
            }

            // Only ID and URL change here; the config fields stay as the last full build left
            // them.
            startParam.setWebviewID(webviewID).setPageUrl(pageUrl);

            StringBuilder sb = new StringBuilder();
            sb.append("BonreeClient.BonreeStart(");
            sb.append(gson.toJson(startParam));
            sb.append(")");
            cachedJs = agentJs + sb.toString();
            return cachedJs;
        }

        AgentConfig config = AgentConfig.getInstance();
        boolean brss = config.isBrssEnabled();

        NetworkTraceToJSConfig traceConfig = null;
        ConfigResponseBean.NetworkTraceConfig networkTraceConfig = config.getNetworkTraceConfig();

        if (networkTraceConfig != null) {
            traceConfig = new NetworkTraceToJSConfig(networkTraceConfig);
        }

        String[] reqHeaderTraceKeys = config.getReqHeaderTraceKeys();

        String[] respHeaderTraceKeys = config.getRespHeaderTraceKeys();

        int headerCollectionStrategy = config.getHeaderCollectionStrategy();

        startParam.setHeaderCollectionStrategy(headerCollectionStrategy)
                .setReqBodyKey(config.getReqBodyKey())
                .setReqURLKey(config.getReqUrlKey())
                .setReqHeaderKey(config.getReqHeaderKey())
                .setOsType(osType)
                .setPageUrl(pageUrl)
                .setEnableLogger(false)//WebView Console log off
                .setDebug(false)
                .setBrss(brss)
                .setReqHeaderTraceKey(reqHeaderTraceKeys)
                .setRespHeaderTraceKey(respHeaderTraceKeys)
                .setWebviewID(webviewID);

        // Optional fields are set only when present, so a missing value leaves any earlier value
        // on the shared bean.
        if (traceConfig != null) {
            startParam.setTraceConfig(traceConfig);
        }

        ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionConfig = config.actionAnalyseConfiguration;
        if (actionConfig != null) {
            startParam.setActionAnalyseConfiguration(actionConfig);
        }

        List<ConfigResponseBean.SensitiveNetworkRule> sensitiveNetworkRules = config.getSensitiveNetworkRules();
        if (null != sensitiveNetworkRules) {
            startParam.setSensitiveNetworkRules(sensitiveNetworkRules);
        }

        List<String> moduleNames = config.moduleNames;
        // An empty module list is skipped, the same as null.
        if (null != moduleNames && !moduleNames.isEmpty()) {
            startParam.setModuleName(moduleNames.toArray(new String[moduleNames.size()]));
        }

        StringBuilder sb = new StringBuilder();
        sb.append("BonreeClient.BonreeStart(");
        sb.append(gson.toJson(startParam));
        sb.append(")");

        // The encoded script from config comes before the bundled asset.
        String bonreeJs = config.getEncodedAgentJs();
        // if empty, read the bundled local agent js when enabled
        if (!StringUtils.isEmpty(bonreeJs)) {
            agentJs = StringCodec.decode(bonreeJs);
        } else if (config.isLocalAgentEnabled()) {
            agentJs = AssetReader.readAsset("bonreeAgent.web.js");
        }

        // When no script is found, "" is returned and the status stays unset, so the next call
        // tries again.
        if (StringUtils.isEmpty(agentJs)) {
            // can not inject js, return empty
            LogManager.getLogger().error("Read local agent is empty !Injection capability will be turned off !");
            return "";
        }

        cachedJs = agentJs + sb.toString();
        injectStatus = AgentConfig.JS_READY;
        Log.e("test-js", "in getJs: " + sb.toString());
        return cachedJs;
    }

}
