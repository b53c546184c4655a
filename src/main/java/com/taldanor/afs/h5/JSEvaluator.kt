/*
 * Abstraction for running a JavaScript string, with an optional callback that receives the string
 * result.
 */
package com.taldanor.afs.h5

import android.webkit.ValueCallback

interface JSEvaluator {
    fun evaluateJS(script: String, callBack: ValueCallback<String>?)
}
