/*
 * Reports the result of an OkHttp image upload back to the H5 layer by resolving the promise of
 * the action registered under actionName in h5InterfaceImpl.actions with an ImageUploadRes. A
 * transport failure resolves it with a fail status. A received response is read, parsed as
 * ResponseBase, and its content fills the result fields.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.actionData.ImageUploadRes
import com.taldanor.afs.extend.tryCatch
import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.response.ResponseBase

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ImageUploadCallback(private val h5InterfaceImpl: H5InterfaceImpl, private val actionName: String): Callback {
    override fun onFailure(call: Call, e: IOException) {
        val action = h5InterfaceImpl.actions[actionName]
        action?.action?.promiseReturn(
            ImageUploadRes().apply {
                status = "fail"
                message = "上传失败"
            }
        )
    }

    override fun onResponse(call: Call, response: Response) {

        var str = ""
        var apiResponse: ResponseBase<*>? = null
        // Each step runs inside tryCatch, so str can stay empty and apiResponse can stay null.
        tryCatch { str = response.body?.string() ?: "" }
        tryCatch { apiResponse = ResponseBase::class.java.fromJson(str) }

        // The action is looked up when the callback fires, and the safe calls skip it if no action
        // is registered under that name.
        val action = h5InterfaceImpl.actions[actionName]
        action?.action?.promiseReturn(
            ImageUploadRes().apply {
                // A missing or unparsable response falls back to an empty string
                fileId = apiResponse?.content as String? ?: ""
                downloadUrl = apiResponse?.content as String? ?: ""
            }
        )
    }

}
