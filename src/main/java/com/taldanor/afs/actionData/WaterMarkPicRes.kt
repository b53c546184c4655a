/*
 * Result that carries a uri string and a base64 string; both are empty by default.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class WaterMarkPicRes(var uri: String = "", var base64: String = "") : FlexType
