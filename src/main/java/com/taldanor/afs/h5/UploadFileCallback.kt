/*
 * Resolves the page's pending "uploadFile" action with a FileUploadRes once the OkHttp upload
 * ends. On failure the exception message fills error. On a response, two readers run in turn to
 * fill shared holders, and their values go into the result.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.actionData.FileUploadRes
import com.taldanor.afs.extend.createOne
import com.taldanor.afs.extend.tryCatch
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadFileCallback(private val h5Impl: H5InterfaceImpl, private val files: Ref.ObjectRef<List<String>>): Callback {
    override fun onFailure(call: Call, e: IOException) {
        // If no "uploadFile" entry or action exists, nothing is returned to the page.
        h5Impl.actions["uploadFile"]?.let {
            it.action?.apply {
                val errorStr = e.message.createOne()
                val res = FileUploadRes()
                // Only the first path in files is reported, and an empty list throws here.
                res.file = files.element[0]
                res.error = errorStr
                promiseReturn(res)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val callbackInfo = Ref.ObjectRef<String>()
        // Holders start as "" so a read that fails inside tryCatch still leaves a string to
        // return.
        callbackInfo.element = ""
        val fileUrl = Ref.ObjectRef<String>()
        fileUrl.element = ""
        tryCatch { ResponseBodyReader(callbackInfo, response).invoke() }
        // Must follow the body read, because it reads the callbackInfo text that step stored.
        tryCatch { UploadFileUrlReader(fileUrl, callbackInfo).invoke() }
        h5Impl.actions["uploadFile"]?.let {
            it.action?.apply {
                val res = FileUploadRes()
                res.file = files.element[0]
                res.error = fileUrl.element
                res.callback = callbackInfo.element
                promiseReturn(res)
            }
        }
    }
}
