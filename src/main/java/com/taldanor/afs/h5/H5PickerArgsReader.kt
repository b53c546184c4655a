/*
 * Reads the picker settings from the first bridge argument into the caller's refs: the maximum
 * file count, the base64OrUrl code and a type code that is mapped to a picker type.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.mx.imgpicker.models.MXPickerType
import com.taldanor.afs.extend.createOne
import kotlin.jvm.internal.Ref

internal class H5PickerArgsReader(
    private val args: FlexArguments,
    private val maxFile: Ref.IntRef,
    private val base64OrUrl: Ref.IntRef,
    private val typeInParams: Ref.IntRef,
    private val type: Ref.ObjectRef<MXPickerType>
) : () -> Unit {
    override fun invoke() {
        val params = args[0]?.asArray() ?: (Array<FlexData>::class.java.createOne() as Array<FlexData>)
        // Each read keeps the previous value when asInt returns null. An array with fewer than
        // three entries fails at indexing instead.
        maxFile.element = params[0].asInt() ?: maxFile.element
        base64OrUrl.element = params[1].asInt() ?: base64OrUrl.element
        typeInParams.element = params[2].asInt() ?: typeInParams.element
        // Codes 0 and 3 both map to ImageAndVideo. Any other code leaves type unchanged: a code of
        // 5 keeps the Image default, while typeInParams still holds 5.
        when (typeInParams.element) {
            0 -> type.element = MXPickerType.ImageAndVideo
            1 -> type.element = MXPickerType.Video
            2 -> type.element = MXPickerType.Image
            3 -> type.element = MXPickerType.ImageAndVideo
        }
    }
}
