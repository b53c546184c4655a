/*
 * Video file result holding a data string, a Long size and a name, which default to empty and
 * zero.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class VideoFileRes(var data: String = "", var size: Long = 0L, var name: String = ""): FlexType
