package com.taldanor.afs.network.bean

/**
 * The update JSON: the newest version code, its download URL and what it changes.
 */
class UpdateVersionResponse {
    var version: String = ""

    var url: String = ""

    /**
     * Only content may be null; version and url start as empty strings.
     */
    var content: String? = null
}
