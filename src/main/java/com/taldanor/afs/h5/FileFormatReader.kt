/*
 * Puts the subtype part of a data URL's media type into a shared holder, taken from the header
 * before the first comma.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class FileFormatReader(private val fileFormat: Ref.ObjectRef<String>, private val base64Str: FlexData) : () -> Unit {
    override fun invoke() {
        // "data:image/png;base64,..." -> "png"
        fileFormat.element = base64Str.asString().createOne().split(",")[0].split(";")[0].split("/")[1]
    }
}
