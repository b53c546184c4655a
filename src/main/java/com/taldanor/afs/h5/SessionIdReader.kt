/*
 * Stores the string at index 1 of the first bridge argument's array in a shared holder as the
 * session id. Base64ListReader reads index 0 of the same array.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class SessionIdReader(private val sessionId: Ref.ObjectRef<String>, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        sessionId.element = args[0]?.asArray()?.get(1)?.asString().createOne()
    }
}
