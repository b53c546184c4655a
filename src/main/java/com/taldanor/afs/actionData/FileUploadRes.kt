/*
 * Holds file and error strings, empty by default; callback defaults to "{}".
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class FileUploadRes(
    var file: String="",
    var error: String="",
    var callback : String = "{}"
) : FlexType
