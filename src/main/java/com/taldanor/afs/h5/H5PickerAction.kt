/*
 * Launches the image and video picker for a bridge call and records the call so the result can be
 * answered later. It first sets defaults in Ref holders. H5PickerArgsReader may then overwrite
 * these from the arguments. Next it starts the picker with request code 171. Last, it stores the
 * action and the final settings under getPicture in impl's shared actions map.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexAction
import app.velvanex.flexhybridand.FlexArguments
import com.mx.imgpicker.builder.MXPickerBuilder
import com.mx.imgpicker.models.MXPickerType
import com.taldanor.afs.actionData.ActionObject
import com.taldanor.afs.extend.tryCatch
import kotlin.jvm.internal.Ref

internal class H5PickerAction(
    private val impl: H5InterfaceImpl,
    private val args: FlexArguments,
    private val action: FlexAction
) : () -> Unit {
    override fun invoke() {
        // 默认最多9张
        val maxFile = Ref.IntRef()
        maxFile.element = 9
        val base64OrUrl = Ref.IntRef()
        base64OrUrl.element = 1
        val type = Ref.ObjectRef<MXPickerType>()
        type.element = MXPickerType.Image
        val typeInParams = Ref.IntRef()
        // The default code 2 maps to Image in the reader, so it agrees with the default type.
        typeInParams.element = 2

        // The reader runs inside tryCatch, and any ref it has not yet written keeps its default.
        tryCatch {
            H5PickerArgsReader(args, maxFile, base64OrUrl, typeInParams, type)()
        }

        impl.activity.startActivityForResult(
            MXPickerBuilder().setMaxSize(maxFile.element).setCameraEnable(false).setType(type.element).createIntent(impl.activity),
            171
        )

        // This replaces any earlier getPicture entry, so only the newest call keeps its action and
        // settings.
        impl.actions["getPicture"] = ActionObject().also {
            it.action = action
            it.params["maxFile"] = maxFile.element
            it.params["base64OrUrl"] = base64OrUrl.element
            it.params["type"] = type.element
            it.params["typeInParams"] = typeInParams.element
        }
    }
}
