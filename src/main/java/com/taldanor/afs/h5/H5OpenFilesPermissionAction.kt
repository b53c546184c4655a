/*
 * A dialog callback that opens the system screen for granting this app all-files access. The
 * dialog passed in is not used.
 */
package com.taldanor.afs.h5

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.taldanor.afs.component.XlmDialog

internal class H5OpenFilesPermissionAction(
    private val impl: H5InterfaceImpl
) : (XlmDialog) -> Unit {
    override fun invoke(dialog: XlmDialog) {
        // Request code 170 comes back with the result, which tells this request apart from the
        // picker's 171.
        impl.activity.startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:${impl.activity.packageName}")
            ),
            170
        )
    }
}
