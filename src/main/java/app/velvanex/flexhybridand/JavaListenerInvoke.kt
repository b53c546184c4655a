package app.velvanex.flexhybridand

import app.velvanex.flexhybridand.forjava.FlexListenerForJava

// Calls a Java listener with an event raised from the web page.
class JavaListenerInvoke(val item: Pair<FlexEvent, FlexListenerForJava>, val view: FlexWebView, val type: FlexEvent, val url: String, val funcName: String, val msg: String) {
    /**
     * Only the second element is called; the paired event is not checked here, so filtering by
     * type must happen before run.
     */
    fun run() {
        val listener = item.second
        listener.onEvent(view, type, url, funcName, msg)
    }
}
