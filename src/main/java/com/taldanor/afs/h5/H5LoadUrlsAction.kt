/*
 * Stores the first bridge argument as an array of FlexData in a shared ref. If the argument or its
 * array conversion is null, it stores the object made by createOne.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class H5LoadUrlsAction(
    private val urls: Ref.ObjectRef<Array<FlexData>?>,
    private val args: FlexArguments
) : () -> Unit {
    override fun invoke() {
        urls.element = args[0]?.asArray() ?: (Array<FlexData>::class.java.createOne() as Array<FlexData>)
    }
}
