/*
 * Configures and restarts location updates on the client stored in H5InterfaceImpl, creating that
 * client once with the impl's listener.
 */
package com.taldanor.afs.h5

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.taldanor.afs.application.App

internal class LocationStarter (private val impl: H5InterfaceImpl, private val interval: Long) : () -> Unit {
    override fun invoke() {
        /*----------------------- 高德 ------------------------*/
        AMapLocationClient.updatePrivacyAgree(App.appContext(), true)
        AMapLocationClient.updatePrivacyShow(App.appContext(), true, true)
        
        /*------------------------------------------------------ 得到APP的定位结果 ---------------------------------------------------------*/
        if (impl.locationClient == null) {
            impl.locationClient = AMapLocationClient(App.appContext())
            impl.locationClient!!.setLocationListener(impl.locationListener)
        }
        val locationOption = AMapLocationClientOption()
        // An interval of 0 requests a single fix; any other value is passed to setInterval for
        // repeated updates.
        val isOnceLocation = interval == 0L
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        locationOption.setOnceLocation(isOnceLocation)
        locationOption.setOnceLocationLatest(false)
        locationOption.setNeedAddress(true)
        locationOption.setMockEnable(true)
        locationOption.setHttpTimeOut(10000L)
        if (!isOnceLocation) {
            locationOption.setInterval(interval)
        }
        locationOption.setLocationCacheEnable(true)
        impl.locationClient!!.setLocationOption(locationOption)
        // Stopping first lets the new option take effect on a client that may already be running.
        impl.locationClient!!.stopLocation()
        impl.locationClient!!.startLocation()
    }
}
