/*
 * Image upload result; its defaults describe a success with an empty file id and download URL.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexType

data class ImageUploadRes(
    var status: String = "success", var message: String = "上传成功", var fileId: String = "", var downloadUrl: String = "", var isImage: Boolean = true) : FlexType
