/*
 * A dialog callback that opens the app store page of one fixed package. It does so only when some
 * installed app can handle market links.
 */
package com.taldanor.afs.h5

import android.content.Intent
import android.net.Uri
import com.taldanor.afs.component.XlmDialog

internal class H5OpenMarketAction(
    private val impl: H5InterfaceImpl
) : (XlmDialog) -> Unit {
    override fun invoke(dialog: XlmDialog) {
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.autonavi.minimap")
        )
        // 查看是否有应用能打开应用市场链接
        if (impl.activity.packageManager.queryIntentActivities(
                marketIntent,
                0
            ).isNotEmpty()
        )
            // The check above means startActivity is only reached when a handler exists, so it
            // cannot fail with ActivityNotFoundException.
            impl.activity.startActivity(marketIntent)
    }
}
