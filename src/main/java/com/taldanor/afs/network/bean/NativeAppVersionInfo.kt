/*
 * Carries current and new native version names and build numbers, each defaulting to empty.
 */
package com.taldanor.afs.network.bean

class NativeAppVersionInfo {
    var curVersion: String = ""

    var newVersion: String = ""

    var curBuild: String = ""

    var newBuild: String = ""
}
