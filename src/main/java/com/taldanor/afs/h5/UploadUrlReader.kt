/*
 * Reads the "url" string from the first argument's map into the bound property, storing an empty
 * string when the key is missing or not a string.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData

import com.taldanor.afs.extend.createOne

import kotlin.reflect.KMutableProperty0

internal class UploadUrlReader(
        private val url: KMutableProperty0<String>,
        private val params: Array<FlexData>
) : () -> Unit {

    override fun invoke() {
        val map = params[0].asMap() ?: createOne(HashMap::class.java) as Map<String, FlexData>
        url.set(map["url"]?.asString() ?: "")
    }

}
