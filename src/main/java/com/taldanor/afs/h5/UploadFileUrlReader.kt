package com.taldanor.afs.h5

import com.taldanor.afs.extend.createOne
import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.response.ResponseBase
import kotlin.jvm.internal.Ref

/**
 * Parses the upload reply read by ResponseBodyReader and stores its content, the uploaded file's URL.
 */
internal class UploadFileUrlReader(private val fileUrl: Ref.ObjectRef<String>, private val resJson: Ref.ObjectRef<String>) : () -> Unit {
    /**
     * A null parse result and a null content both reach createOne, whose result becomes the stored
     * URL.
     */
    override fun invoke() {
        fileUrl.element = fromJson(ResponseBase<String>().javaClass, resJson.element)?.content.createOne()
    }
}
