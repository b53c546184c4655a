package app.velvanex.flexhybridand

// Calls a Kotlin function-type listener with an event raised from the web page.
class FunctionListenerInvoke(val item: Pair<FlexEvent, FlexListener>, val view: FlexWebView, val type: FlexEvent, val url: String, val funcName: String, val msg: String) {
    /**
     * Only the listener half of the pair is used; its event key is ignored, so the caller must
     * match events first.
     */
    fun run() {
        val listenerFunction = item.second.listener
        listenerFunction(view, type, url, funcName, msg)
    }
}
