/*
 * Shared constants: an HTTP timeout value and two string keys.
 */
package com.taldanor.afs.instance

object Constants {
    const val HTTP_TIME_OUT = 10L
    const val AUTHORIZATION = "authorization"
    const val LAW_AGREEMENT = "law_agreement"
}
