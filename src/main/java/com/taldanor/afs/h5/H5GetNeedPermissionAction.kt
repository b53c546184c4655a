/*
 * Copies the first bridge argument, as a boolean, into a shared flag. A null argument or a null
 * conversion gives false.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import kotlin.jvm.internal.Ref

internal class H5GetNeedPermissionAction(
    private val needPermissionDeviceInfo: Ref.BooleanRef,
    private val args: FlexArguments
) : () -> Unit {
    override fun invoke() {
        this.needPermissionDeviceInfo.element = args[0]?.asBoolean() ?: false }
}
