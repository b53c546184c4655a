/*
 * Fills a device info result with the Android ID, the MAC of the connected Wi-Fi, the
 * mock-location flag and the IMEI. It then answers the pending getDeviceInfo call with that
 * result. The getDeviceInfo entry must already be in impl's actions map before invoke runs, or no
 * reply is sent.
 */
package com.taldanor.afs.h5

import android.provider.Settings
import com.taldanor.afs.actionData.DeviceInfoRes
import com.taldanor.afs.util.XlmUtil

internal class H5DeviceInfoCollector(
    private val deviceInfo: DeviceInfoRes,
    private val impl: H5InterfaceImpl,
) : () -> Unit {
    override fun invoke() {
        deviceInfo.deviceName = Settings.Secure.getString(
            impl.activity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        deviceInfo.mac =
            XlmUtil.getConnectedWifiMac(impl.activity) ?: ""
        deviceInfo.mockLocation = XlmUtil.isMockLocationEnabled(impl.activity)
        deviceInfo.imei =
            XlmUtil.getIMEI(impl.activity)
        // deviceId copies the IMEI value just read.
        deviceInfo.deviceId = deviceInfo.imei

        // 回调使用注册时存入actions里的动作
        impl.actions["getDeviceInfo"]?.action?.promiseReturn(deviceInfo)
    }
}
