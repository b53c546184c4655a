/*
 * Takes the array at index 0 of the first bridge argument's array and stores it in a shared
 * holder, which the caller reads after invoking.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class Base64ListReader(private val base64List: Ref.ObjectRef<Array<FlexData> >, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        base64List.element = args[0]?.asArray()?.get(0)?.asArray().createOne()
    }
}
