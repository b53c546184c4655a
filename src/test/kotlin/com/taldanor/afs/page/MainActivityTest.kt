package com.taldanor.afs.page

import android.os.Looper
import android.view.View
import com.taldanor.afs.extend.getSPBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startLoadsPortalAndTogglesLoading() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = activity.binding.webView
        assertEquals("https://portal.example/", shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://portal.example/", null)
        assertEquals(View.VISIBLE, activity.binding.loading.visibility)
        client.onPageFinished(webView, "https://portal.example/")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.binding.loading.visibility)
        assertEquals(View.VISIBLE, activity.binding.relAgreement.visibility)
        activity.binding.tvAgree.performClick()
        assertTrue(getSPBoolean("law_agreement"))
    }
}
