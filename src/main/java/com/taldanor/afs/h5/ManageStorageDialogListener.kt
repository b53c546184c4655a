/*
 * Dialog callback that opens the system all-files-access settings for this app.
 */
package com.taldanor.afs.h5

import android.content.Intent
import android.net.Uri
import com.taldanor.afs.component.XlmDialog

internal class ManageStorageDialogListener (private val impl: H5InterfaceImpl) : (XlmDialog) -> Unit {
    override fun invoke(dialog: XlmDialog) {
        // Request code 170 tags the result, and the package URI selects this app.
        impl.activity.startActivityForResult(Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").also {
            it.data = Uri.parse("package:" + impl.activity.packageName)
        }, 170)
    }
}
