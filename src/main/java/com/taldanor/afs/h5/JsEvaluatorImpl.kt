/*
 * Adapts a lambda to JSEvaluator, passing the script and callback straight through unchanged.
 */
package com.taldanor.afs.h5

import android.webkit.ValueCallback

class JsEvaluatorImpl(private val cb: (s: String, valueCallback: ValueCallback<String>?) -> Unit) : JSEvaluator {
    override fun evaluateJS(script: String, callBack: ValueCallback<String>?) {
        cb(script, callBack)
    }
}
