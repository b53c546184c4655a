/*
 * Reads the OkHttp response body as a string, passes it through createOne and stores it in the
 * shared resJson reference.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref
import okhttp3.Response

internal class ResponseBodyReader(private val resJson: Ref.ObjectRef<String>, private val response: Response) : () -> Unit {

    override fun invoke() {
        resJson.element = response.body?.string().createOne()
    }
}
