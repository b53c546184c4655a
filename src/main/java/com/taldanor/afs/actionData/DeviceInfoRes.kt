/*
 * Carries app, network and device details as a FlexType. Every string defaults to empty and every
 * flag to false, so a partly filled instance has no nulls.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class DeviceInfoRes(
    var appVersion : String = "",
    var appName : String = "",
    var deviceName : String = "",
    var mobileType : String = "",
    var ip : String = "",
    var deviceIp : String = "",
    var platform : String = "",
    var cpuName : String = "",
    var WifiState : Boolean = false,
    var GpsState : Boolean = false,
    var mac : String = "",
    var mockLocation : Boolean = false,
    var imei : String = "",
    var deviceId : String = ""
)  : FlexType
