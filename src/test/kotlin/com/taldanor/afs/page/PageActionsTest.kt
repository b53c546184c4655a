/*
 * Robolectric tests for the page actions of the main activity. Each action is called the way the
 * page calls it, by name, answer id and JSON arguments, and its answer is read through
 * awaitAnswer. Actions that start another screen are completed in two steps: forResult reads the
 * launch and checks its request code, then reply feeds a result back. Network actions talk to a
 * LocalTlsServer whose replies each test scripts. Permissions and an external directory are set in
 * @Before. The all-files app op is set per test with allFiles.
 */
package com.taldanor.afs.page

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Process
import com.amap.api.location.AMapLocation
import com.taldanor.afs.LocalTlsServer
import com.taldanor.afs.awaitAnswer
import com.taldanor.afs.h5Impl
import com.taldanor.afs.idleUntil
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.taldanor.afs.R
import java.io.File
import java.io.RandomAccessFile
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageActionsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runtime permissions are granted once for every test here; all-files access is an app op,
        // not a permission, so it is set separately.
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE
        )
        // Registers an external storage directory named sdcard with the shadowed Environment.
        ShadowEnvironment.addExternalDir("sdcard")
    }

    /** Calls the action as the page does; [answer] waits for its answer and gives it. */
    private fun act(name: String, args: String, id: String = name) = activity.binding.webView.call(name, id, args)

    private fun answer(name: String): String {
        // awaitAnswer gives the raw answer, a success flag then the value; any answer not starting
        // with true fails the test, with the answer itself as the failure message.
        val answer = activity.binding.webView.awaitAnswer(name)
        assertTrue(answer, answer.startsWith("true,"))
        return answer.removePrefix("true,")
    }

    private fun started(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Each image is a 16x16 JPEG in the cache dir, so its Base64 begins /9j/ too.
     */
    private fun image(name: String) = File(activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private val impl get() = activity.h5Impl

    @Test
    fun locationAnswersOnceThenUpdatesGoToThePage() {
        act("location", "[]")
        // The location client may be created after act returns, so the test waits for it before
        // reaching the listener.
        idleUntil { impl.locationClient != null }
        // The AMap client's answer (it gets no fix on this machine): delivered to the listener the app gave it.
        val failed = AMapLocation("lbs").apply { errorCode = 12; errorInfo = "缺少定位权限" }
        // An error fix carries errorCode 12 and its message; the first answer reports that code
        // with zero coordinates and empty address fields.
        impl.locationListener.onLocationChanged(failed)
        val res = answer("location")
        assertTrue(res, res.startsWith("{\"code\":12,\"msg\":\"缺少定位权限") && res.endsWith("\"latitude\":0.0,\"longitude\":0.0,\"address\":\"\",\"country\":\"\"," +
            "\"province\":\"\",\"city\":\"\",\"citycode\":\"\",\"district\":\"\",\"street\":\"\"}"))
        // Once the first answer has gone, a later fix is pushed to the page through
        // onLocationUpdate instead of answering again, with code 0 for a fix without an error.
        val fix = AMapLocation("gps").apply { latitude = 30.25; longitude = 120.5; city = "杭州市" }
        impl.locationListener.onLocationChanged(fix)
        shadowOf(Looper.getMainLooper()).idle()
        val update = shadowOf(activity.binding.webView).lastEvaluatedJavascript
        assertTrue(update, update.startsWith("javascript:onLocationUpdate({\"code\":0,") && update.contains("\"latitude\":30.25,\"longitude\":120.5") && update.contains("杭州市"))
    }

    /**
     * Idles the main looper so queued launches happen, then checks the launch was made with the
     * expected request code and returns its intent.
     */
    private fun forResult(code: Int): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(code, started.requestCode)
        return started.intent
    }

    /**
     * Delivers a result to the activity as if the launched screen had returned it.
     */
    private fun reply(request: Intent, code: Int, data: Intent?) = shadowOf(activity).receiveResult(request, code, data)

    /**
     * Sets the all-files access app op for this app's uid and package, which decides whether
     * getPicture asks for access or opens the picker.
     */
    private fun allFiles(mode: Int) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, mode)

    /**
     * Several picks arrive in clipData: the first file starts the clip and the rest are added as
     * items; at least one file is needed, or files[0] throws.
     */
    private fun picked(vararg files: File) = Intent().apply {
        clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).also { c -> files.drop(1).forEach { c.addItem(ClipData.Item(Uri.fromFile(it))) } }
    }

    @Test
    fun pictureNeedsAllFilesAccessFirst() {
        // With all-files access errored, getPicture first shows a dialog, and its positive button
        // opens the all-files settings page with request code 170.
        allFiles(AppOpsManager.MODE_ERRORED)
        act("getPicture", "[[2,1,2]]")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("为保证工程师助手正常运行，请您授予管理所有文件权限！", dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, forResult(170).action)
    }

    @Test
    fun pickedPicturesComeBackAsBase64OrPaths() {
        allFiles(AppOpsManager.MODE_ALLOWED)
        val a = image("a.jpg")
        val b = image("b.jpg")
        // Two JPEGs picked with the middle argument 1 come back as Base64, each starting /9j/.
        act("getPicture", "[[2,1,2]]", "p1")
        val pick = forResult(171)
        assertEquals("image/*", pick.type)
        reply(pick, Activity.RESULT_OK, picked(a, b))
        assertTrue(Regex("\\{\"base64\":\\[\"/9j/[^\"]+\",\"/9j/[^\"]+\"]}").matches(answer("p1")))

        // The same pick with the middle argument 0 answers the file paths instead.
        act("getPicture", "[[2,0,2]]", "p2")
        reply(forResult(171), Activity.RESULT_OK, picked(a, b))
        assertEquals("{\"base64\":[\"${a.path}\",\"${b.path}\"]}", answer("p2"))

        // 9 * 1024 * 1024 = 9437184 bytes, above the 8 MB of 8388608, so the answer carries only
        // the size and name with empty data, and the size-limit toast is shown.
        val video = File(activity.cacheDir, "v.mp4").apply { RandomAccessFile(this, "rw").use { it.setLength(9L * 1024 * 1024) } }
        act("getPicture", "[[1,1,1]]", "p3")
        reply(forResult(171), Activity.RESULT_OK, picked(video))
        assertEquals("{\"data\":\"\",\"size\":9437184,\"name\":\"v.mp4\"}", answer("p3"))
        assertEquals("视频仅支持8MB内，请重新选择", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun takenPictureWithAndWithoutWatermark() {
        // No camera runs here: the test writes a JPEG into the capture file the builder chose,
        // then replies RESULT_OK with no data.
        act("takePicture", "[{}]", "t1")
        val capture = forResult(172)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val file = impl.takePictureBuilder!!.getCaptureFile()
        image("x.jpg").copyTo(file, true)
        reply(capture, Activity.RESULT_OK, null)
        // Without a watermark the answer is the capture file's path plus its Base64; the path is
        // escaped because it holds regex characters such as dots.
        assertTrue(answer("t1").matches(Regex("\\{\"uri\":\"${Regex.escape(file.path)}\",\"base64\":\"/9j/.+\"}")))

        // With a watermark, its lines are joined by newlines and sent to the preview screen under
        // request code 173 before any answer is given.
        act("takePicture", "[{\"watermark\":[\"张三\",\"2024-12-05\"]}]", "t2")
        val second = forResult(172)
        image("y.jpg").copyTo(impl.takePictureBuilder!!.getCaptureFile(), true)
        reply(second, Activity.RESULT_OK, null)
        val preview = forResult(173)
        assertEquals(WaterMarkPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("张三\n2024-12-05", preview.getStringExtra("content"))
        // The preview is built from the launched intent so it gets the same extras; its submit
        // writes a file ending _wm.jpg and sets that file as the result.
        val shown = Robolectric.buildActivity(WaterMarkPreviewActivity::class.java, preview).setup().get()
        shown.binding.tvSubmit.performClick()
        val saved = shadowOf(shown).resultIntent.getStringExtra("uri")!!
        assertTrue(saved.endsWith("_wm.jpg") && File(saved).length() > 0)
        // Handing that result back makes the answer use the watermarked file rather than the
        // capture.
        reply(preview, Activity.RESULT_OK, shadowOf(shown).resultIntent)
        assertTrue(answer("t2").startsWith("{\"uri\":\"$saved\",\"base64\":\"/9j/"))
    }

    @Test
    fun scanAnswersTextOrCancel() {
        // A scanned text comes back with an empty format; a cancelled scan still answers, with
        // empty text and format.
        act("scan", "[]", "s1")
        val scan = forResult(174)
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        reply(scan, Activity.RESULT_OK, Intent().putExtra("text", "abc"))
        assertEquals("{\"text\":\"abc\",\"format\":\"\"}", answer("s1"))
        act("scan", "[]", "s2")
        reply(forResult(174), Activity.RESULT_CANCELED, null)
        assertEquals("{\"text\":\"\",\"format\":\"\"}", answer("s2"))
    }

    @Test
    fun h5VersionFromTheServerOrEmptyOnError() {
        // The answer copies buildNo and newBuildNo from the reply's content under its own keys,
        // and the request passes the package as a query parameter.
        LocalTlsServer { 200 to "{\"code\":200,\"content\":{\"buildNo\":\"5\",\"newBuildNo\":\"6\"}}" }.use {
            act("getH5VersionInfo", "[]", "v1")
            assertEquals("{\"buildNo\":\"5\",\"newBuildNO\":\"6\"}", answer("v1"))
            assertEquals("GET /myx/mp-css-mobile/version/getH5VersionInfo?packageName=cn.taldanor.afs", it.requests[0])
        }
        // A 500 reply still answers successfully, with both numbers empty.
        LocalTlsServer { 500 to "" }.use {
            act("getH5VersionInfo", "[]", "v2")
            assertEquals("{\"buildNo\":\"\",\"newBuildNO\":\"\"}", answer("v2"))
        }
    }

    @Test
    fun uploadFileSendsTheFileAndReportsTheReply() {
        val file = image("u.jpg")
        val reply = "{\"code\":200,\"chnDesc\":\"ok\",\"content\":\"https://f/1\"}"
        // The request body size is recorded on the server side to show that the file itself was
        // sent.
        var received = 0
        LocalTlsServer { received = it.requestBody.readBytes().size; 200 to reply }.use { server ->
            act("uploadFile", "[{\"url\":\"https://service.example/upload\",\"files\":[\"${file.path}\"]}]", "u1")
            // The answer holds the file path, the reply's content under error, and the whole reply
            // as a JSON string under callback.
            assertEquals("{\"file\":\"${file.path}\",\"error\":\"https://f/1\",\"callback\":${com.google.gson.Gson().toJson(reply)}}", answer("u1"))
            assertEquals("POST /upload", server.requests[0])
            // The body is larger than the file because the upload wraps the file with more request
            // data.
            assertTrue(received > file.length())
        }
        // Connecting to port 9 is expected to fail; the answer still succeeds, with the connect
        // error under error and an empty object as callback.
        act("uploadFile", "[{\"url\":\"https://service.example:9/upload\",\"files\":[\"${file.path}\"]}]", "u2")
        assertTrue(answer("u2").matches(Regex("\\{\"file\":\"${Regex.escape(file.path)}\",\"error\":\".*Failed to connect.*\",\"callback\":\"\\{}\"}")))
        // With no argument the action fails, with an answer that starts with false and names
        // IllegalArgumentException, so awaitAnswer is read directly instead of through answer.
        act("uploadFile", "[]", "u3")
        val noArgs = activity.binding.webView.awaitAnswer("u3")
        assertTrue(noArgs, noArgs.startsWith("false,\"java.lang.IllegalArgumentException"))
    }

    @Test
    fun uploadImageSendsTheDataUrlsAndSession() {
        var body = ""
        // ISO-8859-1 maps each byte to one char, so the raw upload bytes survive as searchable
        // text.
        LocalTlsServer { body = String(it.requestBody.readBytes(), Charsets.ISO_8859_1); 200 to "{\"code\":200,\"content\":\"fid\"}" }.use {
            act("uploadImage", "[[[\"data:image/png;base64,iVBORw0KGgo=\"],\"sid-1\"]]", "i1")
            assertEquals("{\"status\":\"success\",\"message\":\"上传成功\",\"fileId\":\"fid\",\"downloadUrl\":\"fid\",\"isImage\":true}", answer("i1"))
        }
        assertTrue(body.contains("sid-1") && body.contains("filename=\"image0.png\"") && body.contains("\u0089PNG"))
        // Sent after the server is closed, the same upload answers with the fail status and empty
        // ids.
        act("uploadImage", "[[[\"data:image/png;base64,iVBORw0KGgo=\"],\"sid-1\"]]", "i2")
        assertEquals("{\"status\":\"fail\",\"message\":\"上传失败\",\"fileId\":\"\",\"downloadUrl\":\"\",\"isImage\":true}", answer("i2"))
    }

    @Test
    fun deviceInfoWithAndWithoutPermissionFlag() {
        // With false, the answer holds app and device fields but an empty imei.
        act("getDeviceInfo", "[false]", "d1")
        val basic = com.google.gson.JsonParser.parseString(answer("d1")).asJsonObject
        assertEquals("1.0.3.20241205", basic["appVersion"].asString)
        assertEquals("工程师助手", basic["appName"].asString)
        assertEquals("android", basic["platform"].asString)
        assertEquals(Build.MODEL, basic["mobileType"].asString)
        assertEquals(Build.SUPPORTED_ABIS[0], basic["cpuName"].asString)
        assertEquals("", basic["imei"].asString)
        // ANDROID_ID is set before the second call; with true, it fills deviceName, imei and
        // deviceId alike.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        act("getDeviceInfo", "[true]", "d2")
        val full = com.google.gson.JsonParser.parseString(answer("d2")).asJsonObject
        assertEquals("a1b2", full["deviceName"].asString)
        assertEquals("a1b2", full["imei"].asString)
        assertEquals("a1b2", full["deviceId"].asString)
        assertEquals("1.0.3.20241205", full["appVersion"].asString)
    }
}
