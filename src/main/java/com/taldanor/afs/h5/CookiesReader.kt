package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class CookiesReader (private val cookies: Ref.ObjectRef<Map<String, FlexData>>, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        // Without a first argument map, cookies becomes the empty HashMap from createOne.
        cookies.element = args[0]?.asMap() ?: createOne(HashMap::class.java) as Map<String, FlexData>
    }
}
