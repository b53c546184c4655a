/*
 * Lets a page call native code through flexBridge and get each answer back as a Promise.
 * injectBridge, run by FlexWebViewClient, defines one page function for each registered name. call
 * looks the name up on the main thread, interfaces first, and answer sends the JSON result to
 * $flex.answer and then runs the SUCCESS or EXCEPTION listeners. The script returns early once
 * $flex exists, so a name registered after injection gets no function on that page.
 */
package app.velvanex.flexhybridand

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.velvanex.flexhybridand.forjava.FlexListenerForJava
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * A WebView whose page calls native code: `$flex.name(...args)` returns a Promise. An interface
 * answers it with its return value, an action later through FlexAction.promiseReturn.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class FlexWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /**
     * A name here wins over the same name in actions, and the lambda's return value resolves the
     * Promise.
     */
    private val interfaces = LinkedHashMap<String, (FlexArguments) -> Any?>()
    /**
     * An action must call promiseReturn itself; if it neither does so nor throws, the page's
     * Promise stays pending.
     */
    private val actions = LinkedHashMap<String, (FlexAction, FlexArguments) -> Unit>()
    private val listeners = ArrayList<Pair<FlexEvent, FlexListener>>()
    private val javaListeners = ArrayList<Pair<FlexEvent, FlexListenerForJava>>()
    /**
     * The bridge invokes call off the main thread, so its work and every answer are posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(this, "flexBridge")
        webViewClient = FlexWebViewClient()
    }

    fun setInterface(name: String, lambda: (FlexArguments) -> Any?) {
        interfaces[name] = lambda
    }

    fun setAction(name: String, lambda: (FlexAction, FlexArguments) -> Unit) {
        actions[name] = lambda
    }

    fun addEventListener(type: FlexEvent, listener: (FlexWebView, FlexEvent, String, String, String) -> Unit) {
        listeners.add(type to FlexListener(listener))
    }

    fun addEventListener(type: FlexEvent, listener: FlexListenerForJava) {
        javaListeners.add(type to listener)
    }

    /**
     * The page's entry: every `$flex` function sends its name, call id and JSON arguments here.
     * The call runs on the main thread.
     */
    @JavascriptInterface
    fun call(name: String, callId: String, argsJson: String) {
        mainHandler.post {
            try {
                val args = FlexArguments(JsonParser.parseString(argsJson).asJsonArray)
                val sync = interfaces[name]
                val action = actions[name]
                // Example: $flex.add(1,2) sent with id "3" to an interface that returns 3 resolves
                // with 3, while an unregistered name rejects with "no function add".
                when {
                    sync != null -> answer(callId, name, true, sync(args))
                    action != null -> action(FlexAction(this, callId, name), args)
                    else -> answer(callId, name, false, "no function $name")
                }
            } catch (e: Exception) {
                answer(callId, name, false, e.toString())
            }
        }
    }

    internal fun answer(callId: String, funcName: String, ok: Boolean, value: Any?) {
        // A lambda with no result gives Unit, which is sent as null.
        val json = gson.toJson(if (value == Unit) null else value)
        mainHandler.post {
            evaluateJavascript("window.\$flex&&\$flex.answer(${gson.toJson(callId)},$ok,$json)", null)
            raise(if (ok) FlexEvent.SUCCESS else FlexEvent.EXCEPTION, funcName, json)
        }
    }

    private fun raise(type: FlexEvent, funcName: String, msg: String) {
        val pageUrl = getUrl() ?: ""
        listeners.filter { it.first == type }.forEach { FunctionListenerInvoke(it, this, type, pageUrl, funcName, msg).run() }
        javaListeners.filter { it.first == type }.forEach { JavaListenerInvoke(it, this, type, pageUrl, funcName, msg).run() }
    }

    /**
     * Defines `$flex.<name>` for every registered name (once per page) and `$flex.answer`.
     */
    internal fun injectBridge() {
        // Both maps keep registration order, and joining the key sets lists a name found in both
        // only once, e.g. ["add","pick"].
        val names = gson.toJson(interfaces.keys + actions.keys)
        // Each page function stores resolve and reject under a new id; f.answer deletes the id
        // first, so a second answer for that id does nothing.
        evaluateJavascript(
            "(function(){if(window.\$flex)return;var f=window.\$flex={cb:{},id:0};" +
                "$names.forEach(function(n){f[n]=function(){var a=[].slice.call(arguments);" +
                "return new Promise(function(ok,no){var id=String(++f.id);f.cb[id]=[ok,no];" +
                "flexBridge.call(n,id,JSON.stringify(a));});};});" +
                "f.answer=function(id,ok,v){var c=f.cb[id];if(c){delete f.cb[id];c[ok?0:1](v);}};})();",
            null
        )
    }
}
