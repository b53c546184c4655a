/*
 * Holds two build-number strings, both empty by default, as a FlexType.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class H5AppVersionInfoRes(var buildNo: String = "", var newBuildNO: String = "") : FlexType
