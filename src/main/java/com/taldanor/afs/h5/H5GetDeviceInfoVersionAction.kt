/*
 * Writes this app's version name into a shared ref, so the caller can read it once invoke returns.
 */
package com.taldanor.afs.h5

import kotlin.jvm.internal.Ref

internal class H5GetDeviceInfoVersionAction(
    private val versionName: Ref.ObjectRef<String>,
    private val impl: H5InterfaceImpl
) : () -> Unit {
    override fun invoke() {
        versionName.element = impl.activity.packageManager.getPackageInfo(impl.activity.packageName, 0).versionName
    }
}
