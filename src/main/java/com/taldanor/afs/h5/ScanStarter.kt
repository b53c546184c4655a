/*
 * Launches ScanActivity for a result; request code 174 identifies that result when it returns.
 */
package com.taldanor.afs.h5

import android.content.Intent
import com.taldanor.afs.page.ScanActivity

internal class ScanStarter (private val impl: H5InterfaceImpl) : () -> Unit {
    override fun invoke() {
        impl.activity.startActivityForResult(Intent(impl.activity, ScanActivity::class.java), 174)
    }
}
