package com.taldanor.afs.h5

import kotlin.reflect.KMutableProperty0

import okhttp3.Response

private class ResponseBodyReader(
        private val resJson: KMutableProperty0<String>,
        private val response: Response
) : () -> Unit {

    /**
     * Reads the body into resJson; an absent body gives an empty string.
     */
    override fun invoke() {
        resJson.set(response.body()?.string() ?: "")
    }

}
