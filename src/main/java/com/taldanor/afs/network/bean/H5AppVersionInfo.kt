/*
 * Carries the current and new H5 build numbers, both defaulting to empty strings.
 */
package com.taldanor.afs.network.bean

class H5AppVersionInfo {
    var buildNo: String = ""

    var newBuildNo: String = ""
}
