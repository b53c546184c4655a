package app.velvanex.flexhybridand

/**
 * A pending call from the page; promiseReturn answers it once, later calls are ignored.
 */
class FlexAction internal constructor(
    private val webView: FlexWebView,
    private val callId: String,
    val funcName: String
) {
    private var answered = false

    /**
     * Synchronized so that two threads answering at once still send a single answer.
     */
    @Synchronized
    fun promiseReturn(value: Any?) {
        if (answered) return
        answered = true
        webView.answer(callId, funcName, true, value)
    }
}
