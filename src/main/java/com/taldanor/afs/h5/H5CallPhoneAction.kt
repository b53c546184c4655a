/*
 * Opens the phone dialer with the given number filled in, using the activity held by impl.
 */
package com.taldanor.afs.h5

import android.content.Intent
import android.net.Uri

internal class H5CallPhoneAction(
    private val impl: H5InterfaceImpl,
    private val phoneNumber: String
) : () -> Unit {
    override fun invoke() {
        // Encoding the number keeps characters such as # from cutting the tel: URI short.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)))
        impl.activity.startActivity(intent) }
}
