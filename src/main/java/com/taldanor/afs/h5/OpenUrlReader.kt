/*
 * Copies the first argument's string into a shared reference, using an empty string on null.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import kotlin.jvm.internal.Ref

internal class OpenUrlReader (private val ref: Ref.ObjectRef<String>, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        ref.element = args[0]?.asString() ?: ""
    }
}
