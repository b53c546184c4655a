/*
 * Reads getPicture's typeInParams parameter into an Int reference.
 */
package com.taldanor.afs.h5

import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class TypeInParamsReader (private val ref: Ref.IntRef, private val impl: H5InterfaceImpl) : () -> Unit {
    override fun invoke() {
        val action = impl.actions["getPicture"]
        val params = action?.params ?: createOne(HashMap::class.java) as HashMap<String, Any>
        // A missing or blank value yields 2; non-numeric text makes toInt throw
        // NumberFormatException.
        ref.element = (params["typeInParams"]?.toString()?.takeIf { it.isNotBlank() } ?: "2").toInt()
    }
}
