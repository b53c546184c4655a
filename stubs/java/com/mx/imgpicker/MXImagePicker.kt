/*
 * Stand-in for the image picker library com.mx.imgpicker (not served by any registry): picking and
 * capturing hand on to the platform's own intents; the registered image loader is kept here.
 */
package com.mx.imgpicker

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.mx.imgpicker.models.MXItem

object MXImagePicker {
    var context: Context? = null
        private set
    var debug = false
        private set
    var imageLoader: ((MXItem, ImageView) -> Unit)? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The platform's picker scans the media itself: nothing to prepare. */
    suspend fun preScan(activity: Activity) {
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun registerImageLoader(loader: (MXItem, ImageView) -> Unit) {
        imageLoader = loader
    }
}
