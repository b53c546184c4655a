package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class ArgMapReader (private val argMap: Ref.ObjectRef<Map<String, FlexData>>, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        // Falls back to the empty HashMap from createOne when the first argument is not a map.
        argMap.element = args[0]?.asMap() ?: createOne(HashMap::class.java) as Map<String, FlexData>
    }
}
