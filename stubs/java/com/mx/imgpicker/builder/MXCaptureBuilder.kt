/*
 * Stand-in for com.mx.imgpicker (see MXImagePicker): a capture intent handed on to the platform's
 * camera, writing into a new file of the app whose path getCaptureFile gives.
 */
package com.mx.imgpicker.builder

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.mx.imgpicker.models.MXPickerType
import java.io.File

class MXCaptureBuilder {
    private var type = MXPickerType.Image
    private var captureFile: File? = null

    fun setType(type: MXPickerType) = apply { this.type = type }

    fun createIntent(context: Context): Intent {
        val video = type == MXPickerType.Video
        val dir = context.getExternalFilesDir(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, "MX_${System.currentTimeMillis()}" + if (video) ".mp4" else ".jpg")
        captureFile = file
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        return Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** The file that the last intent asked the camera to write. */
    fun getCaptureFile(): File = captureFile!!
}
