/*
 * Parses the JSON already placed in resJson as a ResponseBase and writes its chnDesc into error,
 * or an empty string when parsing gives null.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.response.ResponseBase

import kotlin.jvm.internal.Ref

internal class ResponseErrorReader(
        private val error: Ref.ObjectRef<String>,
        private val resJson: Ref.ObjectRef<String>
) : () -> Unit {

    override fun invoke() {
        val res = fromJson(ResponseBase<Any>().javaClass, resJson.element)
        error.element = res?.chnDesc ?: ""
    }

}
