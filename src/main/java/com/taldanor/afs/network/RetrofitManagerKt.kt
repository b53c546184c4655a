/*
 * Wraps a string, or any object serialized by toJson, into a request body typed as UTF-8 JSON.
 */
@file:JvmName("RetrofitManagerKt")

package com.taldanor.afs.network

import com.taldanor.afs.instance.toJson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

fun createBody(str: String): RequestBody {
    return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), str)
}

fun Any.toRequestBody(): RequestBody {
    return createBody(this.toJson())
}
