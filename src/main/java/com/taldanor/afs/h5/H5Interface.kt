/*
 * Declares the native operations a host screen offers to H5 pages: navigation, location, scanning,
 * cookies, toasts, phone calls, file preview, pictures, uploads, and device or version queries.
 * Some methods take a FlexAction and return nothing, while others take only FlexArguments and
 * return a value directly.
 */
package com.taldanor.afs.h5

import android.content.Intent
import app.velvanex.flexhybridand.FlexAction
import app.velvanex.flexhybridand.FlexArguments
import com.taldanor.afs.actionData.Base64Res

interface H5Interface {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun setBounces(): Unit

    fun navToWithFrom(args: FlexArguments): Boolean

    fun openUrl(args: FlexArguments): Boolean

    fun exit()

    /**
     * Callers that omit interval pass 0.
     */
    fun startLocation(interval: Long = 0)

    fun location(action: FlexAction)

    fun startUpdatingLocation(args: FlexArguments)

    fun stopUpdatingLocation(): Boolean

    fun scan(action: FlexAction)

    fun setCookies(args: FlexArguments): Boolean

    fun showToast(args: FlexArguments): Boolean

    fun callPhone(args: FlexArguments): Boolean

    fun previewWithFiles(args: FlexArguments): Boolean

    fun takePicture(action: FlexAction, args: FlexArguments)

    fun getPicture(action: FlexAction, args: FlexArguments)

    /**
     * Unlike the other calls that take only FlexArguments and return a value, this returns a
     * Base64Res rather than a Boolean.
     */
    fun getBase64s(args: FlexArguments): Base64Res

    fun uploadFile(action: FlexAction, args: FlexArguments)

    fun uploadImage(action: FlexAction, args: FlexArguments)

    fun getDeviceInfo(action: FlexAction, args: FlexArguments)

    fun getH5VersionInfo(action: FlexAction, args: FlexArguments)

    fun getNativeVersionInfo(args: FlexArguments)

}
