package app.velvanex.flexhybridand

import android.app.Activity
import android.webkit.WebChromeClient

/**
 * The chrome client of a FlexWebView, bound to the activity that shows it.
 */
open class FlexWebChromeClient(val activity: Activity) : WebChromeClient()
