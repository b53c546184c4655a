package app.velvanex.flexhybridand

/**
 * A listener of the page's events: view, event, page URL, function name, message.
 */
class FlexListener(val listener: (FlexWebView, FlexEvent, String, String, String) -> Unit)
