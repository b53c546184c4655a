/*
 * Copies cameraDirection from the shared argument map into an Int reference.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData
import kotlin.jvm.internal.Ref

internal class CameraDirectionReader (private val cameraDirection: Ref.IntRef, private val argMap: Ref.ObjectRef<Map<String, FlexData>>) : () -> Unit {
    override fun invoke() {
        // A missing key or a null map keeps the previous value.
        cameraDirection.element = argMap.element?.get("cameraDirection")?.asInt() ?: cameraDirection.element
    }
}
