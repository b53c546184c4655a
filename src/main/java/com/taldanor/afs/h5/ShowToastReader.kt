/*
 * Reads the toast message from the first argument into a shared reference, using an empty string
 * on null.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import kotlin.jvm.internal.Ref

internal class ShowToastReader (private val msg: Ref.ObjectRef<String>, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        msg.element = args[0]?.asString() ?: ""
    }
}
