package com.taldanor.afs.h5

import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.response.ResponseBase

import kotlin.reflect.KMutableProperty0

private class ResponseErrorReader(
        private val error: KMutableProperty0<String>,
        private val resJson: KMutableProperty0<String>
) : () -> Unit {

    /**
     * Parses resJson as a ResponseBase and stores its chnDesc, or an empty string when parsing
     * gives null.
     */
    override fun invoke() {
        val res = fromJson(ResponseBase<Any>().javaClass, resJson.get())
        error.set(res?.chnDesc ?: "")
    }

}
