package com.rennoria.sdk.agent.engine.external;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a WebView's client, measured as a span named after the client's class.
 */
public final class WebViewInstrumentation {
    private WebViewInstrumentation() {
    }

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        // The name uses the client's class, so a null client throws here before anything is set.
        String name = "setWebViewClient " + client.getClass().getName();
        Spans.begin(name);
        webView.setWebViewClient(client);
        Spans.end(name);
    }
}
