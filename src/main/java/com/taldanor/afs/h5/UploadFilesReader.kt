/*
 * Takes the "files" array from the first argument's map and stores it as strings into the bound
 * property. Entries that are not strings become empty strings.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexData

import com.taldanor.afs.extend.createOne

import kotlin.reflect.KMutableProperty0

internal class UploadFilesReader(
        private val files: KMutableProperty0<List<String>>,
        private val params: Array<FlexData>
) : () -> Unit {

    override fun invoke() {
        val map = params[0].asMap() ?: createOne(HashMap::class.java) as Map<String, FlexData>
        val datas = map["files"]?.asArray() ?: createOne(Array<FlexData>::class.java) as Array<FlexData>
        files.set(datas.map { it.asString() ?: "" })
    }

}
