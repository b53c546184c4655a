/*
 * Wraps a list of strings as a FlexType, empty by default.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class Base64Res(
    var base64 : List<String> = emptyList()
)  : FlexType
