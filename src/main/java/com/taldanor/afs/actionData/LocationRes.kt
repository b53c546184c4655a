/*
 * Location result with an integer code, a message, coordinates and address parts; every field has
 * a default, so it can be built with no arguments.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class LocationRes(
    var code: Int = 0,
    var msg: String = "",
    var latitude: Double=0.0,
    var longitude: Double = 0.0,
    var address: String = "",
    var country: String = "",
    var province: String = "",
    var city: String = "",
    var citycode: String = "",
    var district: String = "",
    var street: String = ""
): FlexType
