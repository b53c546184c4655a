/* Stand-in for com.mx.imgpicker (see MXImagePicker): what may be picked, as MIME types. */
package com.mx.imgpicker.models

enum class MXPickerType(val mimeTypes: Array<String>) {
    Image(arrayOf("image/*")),
    Video(arrayOf("video/*")),
    ImageAndVideo(arrayOf("image/*", "video/*"))
}
