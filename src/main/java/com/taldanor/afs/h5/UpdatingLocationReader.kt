/*
 * Reads the startUpdatingLocation interval from the first element of the first argument's array.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

//startUpdatingLocation方法中需要读取的参数
internal class UpdatingLocationReader (private val interval: Ref.LongRef, private val args: FlexArguments) : () -> Unit {
    override fun invoke() {
        // Without that element, the value comes from createOne.
        interval.element = args[0]?.asArray()?.get(0)?.asLong() ?: createOne(Long::class.javaObjectType) as Long
    }
}
