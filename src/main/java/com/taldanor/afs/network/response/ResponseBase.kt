/*
 * Generic response wrapper: a status code, success flag, timestamp, three description texts and a
 * nullable payload of type T.
 */
package com.taldanor.afs.network.response

open class ResponseBase<T> {

    var code: Int = 0

    var content: T? = null

    var success: Boolean = false

    var timestamp = 0L

    var chnDesc: String = ""

    var detail: String = ""

    var engDesc: String = ""
}
