/*
 * Carries out the web page's bridge calls for its activity and returns results through
 * FlexAction.promiseReturn. A call that is answered later stores its FlexAction in actions under
 * the call's name, where onActivityResult and the location listener look it up. The upload
 * callbacks are given this object. Arguments are read by small reader objects into Ref holders or
 * fields, and each holder is then used as it stands, so a preset value remains when a reader sets
 * nothing. Both uploads share one lazily built OkHttp client.
 */
package com.taldanor.afs.h5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import app.velvanex.flexhybridand.FlexAction
import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.mx.imgpicker.builder.MXCaptureBuilder
import com.mx.imgpicker.builder.MXPickerBuilder
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import com.taldanor.afs.R
import com.taldanor.afs.actionData.ActionObject
import com.taldanor.afs.actionData.Base64Res
import com.taldanor.afs.actionData.DeviceInfoRes
import com.taldanor.afs.actionData.H5AppVersionInfoRes
import com.taldanor.afs.actionData.LocationRes
import com.taldanor.afs.actionData.ScanRes
import com.taldanor.afs.actionData.VideoFileRes
import com.taldanor.afs.actionData.WaterMarkPicRes
import com.taldanor.afs.application.ModelBindingActivity
import com.taldanor.afs.component.XlmDialog
import com.taldanor.afs.extend.shortToast
import com.taldanor.afs.extend.tryCatch
import com.taldanor.afs.instance.toJson
import com.taldanor.afs.network.model.PullModel
import com.taldanor.afs.page.MainActivity
import com.taldanor.afs.page.WaterMarkPreviewActivity
import com.taldanor.afs.page.WebActivity
import com.taldanor.afs.util.BitmapUtil
import com.taldanor.afs.util.FileUtil
import com.taldanor.afs.util.PermissionUtil
import com.taldanor.afs.util.XlmUtil
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The native side of the page's calls, built from the helper classes beside it. Actions wait in
 * [actions] until their result comes back through [onActivityResult] or a callback.
 */
class H5InterfaceImpl(val activity: FragmentActivity) : H5Interface {

    /**
     * The address that setCookies sets every cookie against. It is empty until assigned from
     * outside.
     */
    var baseUrl = ""

    /**
     * Waiting calls keyed by bridge name. Storing a name again replaces the older waiting call.
     */
    val actions = HashMap<String, ActionObject>()

    var locationClient: AMapLocationClient? = null

    /**
     * Read for request 172. Its capture file holds the photo that onCaptured returns or sends for
     * watermarking.
     */
    var takePictureBuilder: MXCaptureBuilder? = null

    /**
     * Null until setJSEvaluator is called. Until then, location updates with no waiting call are
     * dropped.
     */
    private var jsEvaluator: JSEvaluator? = null

    /**
     * Handed to UploadUrlReader as a property reference. As a field it keeps its value between
     * calls, so if the reader sets nothing the previous URL is used.
     */
    private var uploadUrl = ""

    /**
     * Handled like uploadUrl. An empty list gives a form with no file parts.
     */
    private var uploadFiles: List<String> = emptyList()

    /**
     * Created on the first upload from a builder passed through
     * OkHttp3Instrumentation.builderInit, then reused by both upload methods.
     */
    private val client by lazy { OkHttp3Instrumentation.builderInit(OkHttpClient.Builder()) }

    /**
     * A fix answers a waiting "location" action once; without one (updating) it goes to the page's
     * onLocationUpdate.
     */
    val locationListener = AMapLocationListener { location ->
        val res = LocationRes(
            location.errorCode, location.errorInfo ?: "", location.latitude, location.longitude,
            location.address ?: "", location.country ?: "", location.province ?: "", location.city ?: "",
            location.cityCode ?: "", location.district ?: "", location.street ?: ""
        )
        // Removing the waiting call means a single fix answers it. With no call waiting, the fix
        // goes to the page as JSON, for example during startUpdatingLocation. Null text fields
        // become "" in the result.
        val action = actions.remove("location")?.action
        if (action != null) action.promiseReturn(res)
        else jsEvaluator?.evaluateJS("javascript:onLocationUpdate(${res.toJson()});", null)
    }

    /**
     * Stores the page's script runner, which the location listener calls with a null result
     * callback.
     */
    fun setJSEvaluator(cb: (String, ValueCallback<String>?) -> Unit) {
        jsEvaluator = JsEvaluatorImpl(cb)
    }

    /**
     * Request codes are 171 picker, 172 camera, 173 watermark preview (started by onCaptured) and
     * 174 scanner. If no call of that name is waiting, nothing is answered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            171 -> actions["getPicture"]?.action?.let { onPicked(it, if (resultCode == Activity.RESULT_OK) MXPickerBuilder.getPickerResult(data) else emptyList()) }
            172 -> actions["takePicture"]?.let { onCaptured(it, resultCode) }
            // Answers the same "takePicture" call as 172. It gives the path and the image's Base64
            // when the preview returns OK with a "uri" extra, and an empty WaterMarkPicRes
            // otherwise.
            173 -> actions["takePicture"]?.action?.promiseReturn(
                data?.getStringExtra("uri")?.takeIf { resultCode == Activity.RESULT_OK }
                    ?.let { WaterMarkPicRes(it, BitmapUtil.getBase64OfImgFromUri(activity, it)) } ?: WaterMarkPicRes()
            )
            174 -> actions["scan"]?.action?.promiseReturn(
                ScanRes(data?.getStringExtra("text")?.takeIf { resultCode == Activity.RESULT_OK } ?: "")
            )
        }
    }

    private fun onPicked(action: FlexAction, paths: List<String>) {
        val base64OrUrl = Ref.IntRef()
        val typeInParams = Ref.IntRef()
        tryCatch { Base64OrUrlReader(base64OrUrl, this)() }
        tryCatch { TypeInParamsReader(typeInParams, this)() }
        action.promiseReturn(
            when {
                // With flag 0 or nothing picked, the paths themselves are returned. For example,
                // flag 1, type 0 and ["a.jpg"] reach the last branch and return that image's
                // Base64.
                base64OrUrl.element == 0 || paths.isEmpty() -> Base64Res(paths)
                // Type 1 returns only the first path, as one video with its size and name. Any
                // other picked paths are ignored.
                typeInParams.element == 1 -> VideoFileRes(
                    XlmUtil.getVideoBase64(activity, paths[0]) ?: "", FileUtil.getFileSize(paths[0]), FileUtil.getFileName(paths[0])
                )
                else -> Base64Res(paths.map {
                    if (XlmUtil.isVideo(it)) XlmUtil.getVideoBase64(activity, it) ?: ""
                    else BitmapUtil.getBase64OfImgFromUri(activity, it)
                })
            }
        )
    }

    private fun onCaptured(taken: ActionObject, resultCode: Int) {
        // Null when there is no builder, the result is not OK, or the capture file is empty.
        val path = takePictureBuilder?.getCaptureFile()?.takeIf { resultCode == Activity.RESULT_OK && it.length() > 0 }?.absolutePath
        @Suppress("UNCHECKED_CAST")
        val watermark = (taken.params["watermark"] as Array<FlexData>?)?.mapNotNull { it.asString() } ?: emptyList()
        // Without a photo, the call gets an empty result. Without watermark lines, it gets the
        // photo at once. Otherwise the preview opens and the answer waits for request 173.
        when {
            path == null -> taken.action?.promiseReturn(WaterMarkPicRes())
            watermark.isEmpty() -> taken.action?.promiseReturn(WaterMarkPicRes(path, BitmapUtil.getBase64OfImgFromUri(activity, path)))
            else -> activity.startActivityForResult(Intent(activity, WaterMarkPreviewActivity::class.java).apply {
                putExtra("files", path)
                putExtra("content", watermark.joinToString("\n"))
                putExtra("title", "水印预览")
            }, 173)
        }
    }

    override fun setBounces() {
        (activity as? MainActivity)?.binding?.webView?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun navToWithFrom(args: FlexArguments): Boolean {
        val argList = Ref.ObjectRef<Array<FlexData>?>()
        val directionName = Ref.ObjectRef<String>()
        directionName.element = ""
        tryCatch { H5NavArgsLoader(argList, args)() }
        tryCatch { H5NavDirectionLoader(directionName, argList)() }
        val point = argList.element?.map { it.asString() ?: "" } ?: emptyList()
        // Four values are needed. For example, ["31.2","121.4","30.3","120.2"] gives
        // slat=31.2&slon=121.4&dlat=30.3&dlon=120.2.
        if (point.size < 4) return false
        // If the AMap app is installed, its route planner opens. Otherwise a dialog is shown whose
        // positive button runs H5OpenMarketAction.
        if (XlmUtil.isAMapInstalled()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                "amapuri://route/plan/?slat=${point[0]}&slon=${point[1]}&dlat=${point[2]}&dlon=${point[3]}" +
                    "&dname=${Uri.encode(directionName.element)}&dev=0&t=0"
            )).setPackage("com.autonavi.minimap"))
        } else {
            XlmDialog.Builder(activity).setMessage("未安装高德地图，是否前往下载？")
                .setPositiveButton("去下载", listener = H5OpenMarketAction(this))
                .setNegativeButton("取消")
                .show()
        }
        // Returns true whether the route opened or the dialog was shown. Only a point list that is
        // too short gives false.
        return true
    }

    override fun openUrl(args: FlexArguments): Boolean {
        val url = Ref.ObjectRef<String>()
        OpenUrlReader(url, args)()
        // A blank URL gets false. Otherwise the system chooses a viewer for the URL.
        if (url.element.isBlank()) return false
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.element)))
        return true
    }

    override fun exit() {
        activity.finish()
    }

    override fun startLocation(interval: Long) {
        LocationStarter(this, interval)()
    }

    override fun location(action: FlexAction) {
        // The call is stored before the permission check, so a fix arriving after the client
        // starts answers it.
        actions["location"] = ActionObject().also { it.action = action }
        PermissionUtil.checkPermissionAndDo(null, activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation()
        }
    }

    override fun startUpdatingLocation(args: FlexArguments) {
        val interval = Ref.LongRef()
        // The 2000 default stays when the reader sets nothing.
        interval.element = 2000L
        tryCatch { UpdatingLocationReader(interval, args)() }
        PermissionUtil.checkPermissionAndDo(null, activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation(interval.element)
        }
    }

    override fun stopUpdatingLocation(): Boolean {
        locationClient?.stopLocation()
        return true
    }

    override fun scan(action: FlexAction) {
        // The scan result comes back as request 174 and answers this stored call.
        actions["scan"] = ActionObject().also { it.action = action }
        PermissionUtil.checkPermissionAndDo(null, activity, arrayOf(Manifest.permission.CAMERA), ScanStarter(this))
    }

    override fun setCookies(args: FlexArguments): Boolean {
        val cookies = Ref.ObjectRef<Map<String, FlexData>>()
        tryCatch { CookiesReader(cookies, args)() }
        val manager = CookieManager.getInstance()
        // Each entry is set as "name=value" against baseUrl. For example, token with value "abc"
        // gives "token=abc", and a non-string value gives "token=".
        cookies.element?.forEach { (name, value) -> manager.setCookie(baseUrl, "$name=${value.asString() ?: ""}") }
        manager.flush()
        return true
    }

    override fun showToast(args: FlexArguments): Boolean {
        val msg = Ref.ObjectRef<String>()
        ShowToastReader(msg, args)()
        msg.element.shortToast()
        return true
    }

    override fun callPhone(args: FlexArguments): Boolean {
        // Returns false, without running H5CallPhoneAction, when the first argument has no string
        // value.
        H5CallPhoneAction(this, args[0].asString() ?: return false)()
        return true
    }

    override fun previewWithFiles(args: FlexArguments): Boolean {
        val urls = Ref.ObjectRef<Array<FlexData>?>()
        tryCatch { H5LoadUrlsAction(urls, args)() }
        // Only the first URL opens, in WebActivity under the "uri" extra. An empty or missing list
        // gives false.
        val url = urls.element?.firstOrNull()?.asString() ?: return false
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("uri", url))
        return true
    }

    override fun takePicture(action: FlexAction, args: FlexArguments) {
        // TakePictureSetup runs after camera permission is granted, and the capture comes back as
        // request 172.
        PermissionUtil.checkPermissionAndDo(null, activity, arrayOf(Manifest.permission.CAMERA), TakePictureSetup(this, args, action))
    }

    override fun getPicture(action: FlexAction, args: FlexArguments) {
        // On Android 11 and later without all-files access, a dialog is shown and the picker is
        // not started on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            XlmDialog.Builder(activity).setMessage("为保证${activity.getString(R.string.app_name)}正常运行，请您授予管理所有文件权限！")
                .setPositiveButton("去授予", listener = H5OpenFilesPermissionAction(this))
                .setNegativeButton("取消")
                .show()
            return
        }
        // Android 13 and later ask for the image and video media permissions. Older versions ask
        // to read external storage.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtil.checkPermissionAndDo(null, activity, permission, H5PickerAction(this, args, action))
    }

    override fun getBase64s(args: FlexArguments): Base64Res {
        val paths = Ref.ObjectRef<Array<FlexData>?>()
        tryCatch { H5LoadUrlsAction(paths, args)() }
        return Base64Res(paths.element?.mapNotNull { it.asString() }?.map { BitmapUtil.getBase64OfImgFromUri(activity, it) } ?: emptyList())
    }

    override fun uploadFile(action: FlexAction, args: FlexArguments) {
        actions["uploadFile"] = ActionObject().also { it.action = action }
        val params = arrayOf(args[0])
        tryCatch { UploadUrlReader(::uploadUrl, params)() }
        tryCatch { UploadFilesReader(::uploadFiles, params)() }
        val files = Ref.ObjectRef<List<String>>()
        files.element = uploadFiles
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        uploadFiles.map { File(it.removePrefix("file://")) }.forEach {
            body.addFormDataPart("file", it.name, it.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        }
        // Sent asynchronously to the URL the page gave. UploadFileCallback receives this object
        // and the file list.
        client.newCall(Request.Builder().url(uploadUrl).post(body.build()).build()).enqueue(UploadFileCallback(this, files))
    }

    override fun uploadImage(action: FlexAction, args: FlexArguments) {
        actions["uploadImage"] = ActionObject().also { it.action = action }
        val base64List = Ref.ObjectRef<Array<FlexData>>()
        val sessionId = Ref.ObjectRef<String>()
        tryCatch { Base64ListReader(base64List, args)() }
        tryCatch { SessionIdReader(sessionId, args)() }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionId", sessionId.element ?: "")
        base64List.element?.forEachIndexed { i, image ->
            val value = Ref.ObjectRef<String>()
            val format = Ref.ObjectRef<String>()
            val mediaType = Ref.ObjectRef<String>()
            // The reads and the add share one block, so an image's part is added only after all
            // three reads and the Base64 decode complete.
            tryCatch {
                Base64ValueReader(value, image)()
                FileFormatReader(format, image)()
                MediaTypeReader(mediaType, image)()
                // Named by position and format. For example, the second image with format "png"
                // becomes "image1.png".
                body.addFormDataPart("file", "image$i.${format.element}",
                    android.util.Base64.decode(value.element, android.util.Base64.DEFAULT).toRequestBody(mediaType.element.toMediaTypeOrNull()))
            }
        }
        // Posted to the fixed upload address, with the callback given the "uploadImage" key.
        client.newCall(Request.Builder().url(UPLOAD_IMAGE_URL).post(body.build()).build()).enqueue(ImageUploadCallback(this, "uploadImage"))
    }

    override fun getDeviceInfo(action: FlexAction, args: FlexArguments) {
        actions["getDeviceInfo"] = ActionObject().also { it.action = action }
        val needPermission = Ref.BooleanRef()
        val versionName = Ref.ObjectRef<String>()
        versionName.element = ""
        tryCatch { H5GetNeedPermissionAction(needPermission, args)() }
        tryCatch { H5GetDeviceInfoVersionAction(versionName, this)() }
        val deviceInfo = DeviceInfoRes(
            appVersion = versionName.element ?: "",
            appName = activity.getString(R.string.app_name),
            mobileType = Build.MODEL ?: "",
            ip = XlmUtil.getIp(activity) ?: "",
            deviceIp = XlmUtil.getWifiIpAddress(activity),
            platform = "android",
            cpuName = XlmUtil.getCPUInfo()
        )
        tryCatch { deviceInfo.WifiState = XlmUtil.isWifiEnabled(activity) }
        tryCatch { deviceInfo.GpsState = XlmUtil.isGPSOpen(activity) }
        // When the flag is set, H5DeviceInfoCollector finishes after phone-state and fine-location
        // permission. Otherwise the call is answered at once. The flag starts false, so the call
        // is also answered at once when the reader sets nothing.
        if (needPermission.element) {
            PermissionUtil.checkPermissionAndDo(null, activity,
                arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION), H5DeviceInfoCollector(deviceInfo, this))
        } else {
            action.promiseReturn(deviceInfo)
        }
    }

    override fun getH5VersionInfo(action: FlexAction, args: FlexArguments) {
        val model = (activity as? ModelBindingActivity<*>)?.getModel(PullModel::class) ?: PullModel()
        // Answers on completion either way. A failure or null info gives an empty
        // H5AppVersionInfoRes.
        model.queryH5AppVersionInfo(activity.packageName).whenComplete { info, error ->
            action.promiseReturn(if (error == null && info != null) H5AppVersionInfoRes(info.buildNo, info.newBuildNo) else H5AppVersionInfoRes())
        }
    }

    override fun getNativeVersionInfo(args: FlexArguments) {
        (activity as? MainActivity)?.initUpdate()
    }

    companion object {
        const val UPLOAD_IMAGE_URL = "https://service.example/myx/mp-css-mobile/file/uploadImage"
    }
}
