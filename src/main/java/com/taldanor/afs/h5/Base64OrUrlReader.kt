/*
 * Reads getPicture's base64OrUrl parameter into an Int reference.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

//getPicture方法中需要读取的参数
internal class Base64OrUrlReader (private val ref: Ref.IntRef, private val impl: H5InterfaceImpl) : () -> Unit {
    override fun invoke() {
        val action = impl.actions["getPicture"]
        val params = action?.params ?: createOne(HashMap::class.java) as HashMap<String, Any>
        // A missing or blank value yields 1; non-numeric text makes toInt throw
        // NumberFormatException.
        ref.element = (params["base64OrUrl"]?.toString()?.takeIf { it.isNotBlank() } ?: "1").toInt()
    }
}
