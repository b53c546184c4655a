/*
 * Stores the text after the first comma of a data URL string in a shared holder for the caller.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class Base64ValueReader(private val base64Value: Ref.ObjectRef<String>, private val base64Str: FlexData) : () -> Unit {
    override fun invoke() {
        // payload after the data URL header
        base64Value.element = base64Str.asString().createOne().split(",")[1]
    }
}
