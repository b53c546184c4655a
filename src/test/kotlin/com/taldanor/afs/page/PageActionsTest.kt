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
import com.taldanor.afs.h5.H5InterfaceImpl
import com.taldanor.afs.LocalTlsServer
import com.taldanor.afs.idleUntil
import java.io.File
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
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE
        )
    }

    /** Calls the action as the page does; [answered] waits for its answer and gives it. */
    private fun act(name: String, args: String) = activity.binding.webView.call(name, name, args)

    private fun answer(name: String): String {
        val web = shadowOf(activity.binding.webView)
        val prefix = "\$flex.answer(\"$name\",true,"
        idleUntil { web.lastEvaluatedJavascript?.contains(prefix) == true }
        return web.lastEvaluatedJavascript.substringAfter(prefix).removeSuffix(")")
    }

    private fun started(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    private fun image(name: String) = File(activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private val impl get() = MainActivity::class.java.getDeclaredField("h5InterfaceField").apply { isAccessible = true }.get(activity) as H5InterfaceImpl

    @Test
    fun locationAnswersOnceThenUpdatesGoToThePage() {
        act("location", "[]")
        idleUntil { impl.locationClient != null }
        // The AMap client's answer (it gets no fix on this machine): delivered to the listener the app gave it.
        val failed = AMapLocation("lbs").apply { errorCode = 12; errorInfo = "缺少定位权限" }
        impl.locationListener.onLocationChanged(failed)
        val res = answer("location")
        assertTrue(res, res.startsWith("{\"code\":12,\"msg\":\"缺少定位权限") && res.endsWith("\"latitude\":0.0,\"longitude\":0.0,\"address\":\"\",\"country\":\"\"," +
            "\"province\":\"\",\"city\":\"\",\"citycode\":\"\",\"district\":\"\",\"street\":\"\"}"))
        val fix = AMapLocation("gps").apply { latitude = 30.25; longitude = 120.5; city = "杭州市" }
        impl.locationListener.onLocationChanged(fix)
        shadowOf(Looper.getMainLooper()).idle()
        val update = shadowOf(activity.binding.webView).lastEvaluatedJavascript
        assertTrue(update, update.startsWith("javascript:onLocationUpdate({\"code\":0,") && update.contains("\"latitude\":30.25,\"longitude\":120.5") && update.contains("杭州市"))
    }
}
