package com.taldanor.afs.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * The active network's kind: 0 none, 1 WiFi, 2 any other (mobile) network.
     */
    fun getAPNType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo ?: return 0
        // A network that is still connecting or has dropped counts as none.
        if (!info.isConnected) return 0
        // Ethernet, VPN and any other non-WiFi type all give 2.
        return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 2
    }
}
