/* Stand-in for com.mx.imgpicker (see MXImagePicker): one picked item. */
package com.mx.imgpicker.models

data class MXItem(val path: String)
