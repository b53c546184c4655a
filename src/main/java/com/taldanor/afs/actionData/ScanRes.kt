/*
 * Scan result that pairs a text with a format string; both are empty by default.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class ScanRes(var text: String = "", var format: String = "") : FlexType
