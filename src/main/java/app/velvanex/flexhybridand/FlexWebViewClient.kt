package app.velvanex.flexhybridand

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Defines the page functions of a FlexWebView's registered names on each page load.
 */
open class FlexWebViewClient : WebViewClient() {

    /**
     * Injects at start and again at finish; once $flex exists, the script's guard turns the second
     * run into a no-op.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        (view as? FlexWebView)?.injectBridge()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        (view as? FlexWebView)?.injectBridge()
    }
}
