/*
 * Lets Java code listen to FlexWebView events through a lambda or an anonymous class.
 */
package app.velvanex.flexhybridand.forjava

import app.velvanex.flexhybridand.FlexEvent
import app.velvanex.flexhybridand.FlexWebView

fun interface FlexListenerForJava {
    fun onEvent(view: FlexWebView, type: FlexEvent, url: String, funcName: String, msg: String)
}
