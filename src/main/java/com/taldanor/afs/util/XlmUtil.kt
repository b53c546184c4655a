/*
 * Collects independent device helpers: status bar height, local IP and Wi-Fi details, location
 * state, device identifiers, video checks with Base64 encoding, and an installed-package check.
 * Each method reads system services, settings or files through the context it is given, or the
 * application context, and no state is shared between calls. Several methods turn failures into
 * null, an empty string, 0 or false instead of throwing.
 */
package com.taldanor.afs.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.app.ActivityCompat
import com.taldanor.afs.application.App
import com.taldanor.afs.extend.longToast
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale

object XlmUtil {
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier gives 0 when
        // it is absent, so the method then returns 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    //内网IP
    fun getIp(context: Context): String? {
        var ip: String? = null
        // An APN type of 1 reads the Wi-Fi address, any other non-zero type walks all network
        // interfaces, and 0 skips both and returns null.
        val apnType = NetworkUtil.getAPNType(context)
        if (apnType == 1) {// WIFI
            try {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                ip = intToIp(wifiInfo.ipAddress)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (apnType != 0) {// 2G/3G/4G
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            // Returns the first non-loopback address of any interface, which may
                            // be IPv6; an exception leaves ip null.
                            ip = inetAddress.hostAddress?.toString()
                            return ip
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
        return ip
    }

    private fun intToIp(ipInt: Int): String {
        val sb = StringBuilder()
        sb.append(ipInt and 0xFF).append(".")
        sb.append(ipInt shr 8 and 0xFF).append(".")
        sb.append(ipInt shr 16 and 0xFF).append(".")
        sb.append(ipInt shr 24 and 0xFF)
        return sb.toString()
    }

    //WIFI IP
    fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipInt = wifiInfo.ipAddress
        val ip = String.format(
            "%d.%d.%d.%d",
            ipInt and 0xFF, ipInt shr 8 and 0xFF, ipInt shr 16 and 0xFF, ipInt shr 24 and 0xFF
        )
        return ip
    }

    //获取CPU型号
    fun getCPUInfo(): String {
        return try {
            // The first SUPPORTED_ABIS entry is the device's preferred ABI; an exception yields an
            // empty string.
            val name =
                Build.SUPPORTED_ABIS[0]
            name
        } catch (ex: Exception) {
            ""
        }
    }

    //wifi是否已连接
    fun isWifiEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.isConnected
    }

    //获取GPS开关信息
    fun isGPSOpen(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // True when either the GPS or the network location provider is enabled.
        return gps || network
    }

    //获取wifi地址
    fun getConnectedWifiMac(context: Context): String? {
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = manager.connectionInfo
        return info.bssid
    }

    //定位模式是否开启
    fun isMockLocationEnabled(context: Context): Boolean {
        // True when the secure LOCATION_MODE setting is anything other than LOCATION_MODE_OFF; an
        // unset value counts as off.
        val flag = Settings.Secure.getInt(
            context.contentResolver,
            Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_OFF
        ) != Settings.Secure.LOCATION_MODE_OFF
        return flag
    }

    //获取设备ID（Android 10以下优先IMEI，否则Android ID）
    fun getIMEI(context: Context): String {
        val deviceId: String
        val androidId: String
        try {
            // ANDROID_ID is read first so it can serve as the fallback; if this read fails, the
            // method returns an empty string.
            androidId = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            return ""
        }
        try {
            // Below Android 10 the telephony device ID is preferred; an empty value or an
            // exception from the lookup falls back to ANDROID_ID.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (!TextUtils.isEmpty(telephonyManager.deviceId)) {
                    deviceId = telephonyManager.deviceId
                    return deviceId
                } else {
                    return androidId
                }
            } else {
                return androidId
            }
        } catch (e: Exception) {
            return androidId
        }
    }

    /**
     * 获取当前连接的WiFi详细信息（包括WiFi名称、加密方式、MAC地址等）
     */
    @SuppressLint("MissingPermission")
    fun getConnectedWifiAp(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        // 在扫描结果中查找与当前连接SSID一致的热点
        var result: String? = null
        val scanResults = wifiManager.scanResults
        if (scanResults != null) {
            for (scanResult in scanResults) {
                // connectionInfo.ssid wraps the name in double quotes, so the scan SSID is quoted
                // before comparing; if several results match, the last one wins.
                if (scanResult.SSID != null && wifiManager.connectionInfo.ssid == "\"" + scanResult.SSID + "\"") {
                    result = scanResult.toString()
                }
            }
        }
        // With no matching scan result, the string form of the current connection info is returned
        // instead.
        return if (result.isNullOrEmpty()) wifiManager.connectionInfo.toString() else result
    }

    @Throws(SocketException::class)
    fun macAddress(): String? {
        var macAdress: String? = null
        val interfaces = NetworkInterface.getNetworkInterfaces()
        Log.d("TEST_BUG", " interfaceName = $interfaces")
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            val hardwareAddress = networkInterface.hardwareAddress ?: continue
            if (hardwareAddress.isEmpty()) {
                continue
            }
            val buf = StringBuilder()
            for (b in hardwareAddress) {
                // Each byte becomes two uppercase hex digits and a colon, so 0x0A, 0x1B gives
                // "0A:1B:" before the trailing colon is cut; a negative byte prints unsigned, so
                // -1 gives "FF".
                buf.append(String.format("%02X:", b))
            }
            if (buf.isNotEmpty()) {
                buf.deleteCharAt(buf.length - 1)
            }
            val mac = buf.toString()
            Log.d("TEST_BUG", "interfaceName=" + networkInterface.name + ", mac=" + mac)
            // Only an interface named wlan0 sets the result, so null is returned when there is
            // none.
            if (networkInterface.name == "wlan0") {
                Log.d("TEST_BUG", " interfaceName =" + networkInterface.name + ", mac=" + mac)
                macAdress = mac
            }
        }
        return macAdress
    }

    /**
     * Compares the lowercased text after the last dot, so "clip.MP4" counts as a video; a path
     * without a dot is compared whole.
     */
    fun isVideo(path: String): Boolean =
        !(path.isEmpty()) && arrayOf("mp4", "wmv", "avi", "mkv", "rmvb", "flv").contains(
            path.split(".").last().lowercase(Locale.ROOT)
        )

    fun getVideoBase64(activity: Activity, videoPath: String): String? {
        // Integer division by 1024 twice means 8,388,607 bytes gives 7 and passes, while 8,388,608
        // gives 8 and is rejected with a toast posted to the UI thread.
        val videoSize = FileUtil.getFileSize(videoPath.replace("file://", "")) / 1024 / 1024
        if (videoSize >= 8) {
            activity.runOnUiThread {
                "视频仅支持8MB内，请重新选择".longToast()
            }
            return ""
        }
        val file = File(videoPath.replace("file://", ""))
        var fis: FileInputStream? = null
        var result: String? = null
        try {
            fis = FileInputStream(file)
            // The whole file goes into one array sized from its length; Base64.DEFAULT output
            // contains line breaks, and an IOException leaves result null.
            val buffer = ByteArray(file.length().toInt())
            fis.read(buffer)
            result = Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Checks for a fixed package name through the application context from App.
     */
    fun isAMapInstalled(): Boolean {
        return try {
            // A missing package throws and gives false.
            App.appContext().packageManager.getPackageInfo("com.autonavi.minimap", PackageManager.MATCH_ALL)
            true
        } catch (_: Exception) {
            false
        }
    }
}
