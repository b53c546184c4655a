/*
 * Takes entry 4 of the shared argument list as the direction name, or an empty name when that
 * entry is null.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData
import kotlin.jvm.internal.Ref

internal class H5NavDirectionLoader(
    private val directionName: Ref.ObjectRef<String>,
    private val argList: Ref.ObjectRef<Array<FlexData>?>
) : () -> Unit {
    override fun invoke() {
        // argList must be loaded first, or the !! throws.
        directionName.element = argList.element!![4].asString() ?: ""
    }
}
