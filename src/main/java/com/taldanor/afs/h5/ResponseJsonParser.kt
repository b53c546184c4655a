/*
 * Turns the JSON text in one shared holder into a ResponseBase and stores it in another holder, so
 * readers run in turn can hand results on.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.extend.createOne
import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.response.ResponseBase
import kotlin.jvm.internal.Ref

internal class ResponseJsonParser(private val jsonObj: Ref.ObjectRef<ResponseBase<String>>, private val resJson: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        // resJson must already be filled, since its element is read when this runs.
        jsonObj.element = fromJson(ResponseBase<String>().javaClass, resJson.element).createOne()
    }
}
