/*
 * Stand-in for com.mx.imgpicker (see MXImagePicker): a pick intent handed on to the platform's
 * document picker, and the picked files' paths read back from its result.
 */
package com.mx.imgpicker.builder

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mx.imgpicker.models.MXPickerType

class MXPickerBuilder {
    private var maxSize = 1
    private var cameraEnable = false
    private var pickerType = MXPickerType.Image

    fun setMaxSize(size: Int) = apply { maxSize = size }

    /**
     * This stub only stores the camera flag, so the platform picker shows no camera entry; the
     * library's own picker offers one.
     */
    fun setCameraEnable(enable: Boolean) = apply { cameraEnable = enable }

    fun setType(type: MXPickerType) = apply { pickerType = type }

    fun createIntent(context: Context): Intent =
        Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(if (pickerType.mimeTypes.size == 1) pickerType.mimeTypes[0] else "*/*")
            putExtra(Intent.EXTRA_MIME_TYPES, pickerType.mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1)
            putExtra(EXTRA_MAX_SIZE, maxSize)
        }

    companion object {
        private const val EXTRA_MAX_SIZE = "mx_max_size"

        /** The picked items, as file paths (other URIs as they came), at most the asked number. */
        fun getPickerResult(data: Intent?): List<String> {
            if (data == null) return emptyList()
            val uris = ArrayList<Uri>()
            data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
            if (uris.isEmpty()) data.data?.let { uris.add(it) }
            val max = data.getIntExtra(EXTRA_MAX_SIZE, Int.MAX_VALUE)
            return uris.take(max).map { if (it.scheme == null || it.scheme == "file") it.path!! else it.toString() }
        }
    }
}
