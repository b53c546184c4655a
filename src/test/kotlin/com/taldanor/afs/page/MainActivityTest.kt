/*
 * Robolectric tests for the main page activity. Each test builds a fresh activity through start().
 * It then drives the web view, either by faking page events or by calling page actions through
 * pageCall. It checks views, toasts, dialogs, stored flags and started intents. finishPage stands
 * in for the page finishing its load, and the agreement tests call it before they look at the
 * agreement panel. Stored preferences outlive one activity within a test, so later starts in the
 * same test see what earlier ones saved, while Robolectric gives each test a fresh application.
 */
package com.taldanor.afs.page

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import com.taldanor.afs.LocalTlsServer
import com.taldanor.afs.R
import com.taldanor.afs.application.App
import com.taldanor.afs.extend.getSPBoolean
import com.taldanor.afs.extend.setSPBoolean
import com.taldanor.afs.h5Impl
import com.taldanor.afs.idleUntil
import com.taldanor.afs.pageCall
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist and the first
     * URL has been loaded by the time this returns.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.finishPage() {
        // Calls the client's onPageFinished directly, since no real page loads under Robolectric;
        // idling the main looper then runs whatever the activity posted in reaction.
        shadowOf(binding.webView).webViewClient.onPageFinished(binding.webView, "https://portal.example/")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the clickable span covering exactly the given text, clicks it and returns the activity
     * it started; first() throws when no span matches, and the view must sit in a MainActivity for
     * the cast to succeed.
     */
    private fun clickLink(view: TextView, text: String): Intent {
        val span = (view.text as android.text.Spanned).let { s ->
            s.getSpans(0, s.length, android.text.style.ClickableSpan::class.java).first { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)).toString() == text }
        }
        span.onClick(view)
        return shadowOf(view.context as MainActivity).nextStartedActivity
    }

    @Test
    fun startLoadsPortalAndTogglesLoading() {
        val activity = start()
        val webView = activity.binding.webView
        // The portal address is already loaded by setup, before any page callback is faked.
        assertEquals("https://portal.example/", shadowOf(webView).lastLoadedUrl)
        // onPageStarted shows the loading view and onPageFinished hides it, so the two assertions
        // bracket one load.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://portal.example/", null)
        assertEquals(View.VISIBLE, activity.binding.loading.visibility)
        activity.finishPage()
        assertEquals(View.GONE, activity.binding.loading.visibility)
    }

    @Test
    fun agreeStoresItRunsPageHookAndLinksOpenWebActivity() {
        val activity = start()
        activity.finishPage()
        // Once the page has finished and no agreement is stored yet, the agreement panel is
        // visible.
        assertEquals(View.VISIBLE, activity.binding.relAgreement.visibility)
        // The privacy link opens the web activity, with the title and the portal's privacy route
        // passed as extras.
        val link = clickLink(activity.binding.tvContent, "《工程师助手隐私政策》")
        assertEquals("隐私政策", link.getStringExtra("title"))
        assertEquals("https://portal.example/#/privacyPolicy", link.getStringExtra("uri"))
        // Agreeing stores law_agreement, hides the panel, tells the page through onAgreeLaw() and
        // sets the image picker's loader.
        activity.binding.tvAgree.performClick()
        assertTrue(getSPBoolean("law_agreement"))
        assertEquals(View.GONE, activity.binding.relAgreement.visibility)
        assertEquals("javascript:onAgreeLaw();", shadowOf(activity.binding.webView).lastEvaluatedJavascript)
        assertNotNull(com.mx.imgpicker.MXImagePicker.imageLoader)
        // A second activity in the same test sees the stored flag, so its panel stays hidden after
        // the page finishes.
        val second = start()
        second.finishPage()
        assertEquals(View.GONE, second.binding.relAgreement.visibility)
    }

    @Test
    fun disagreeTwiceClosesAndDisagreeThenAgreeGoesOn() {
        val activity = start()
        activity.finishPage()
        // Disagreeing once opens a confirmation panel with its own links; disagreeing there
        // finishes the activity without storing anything.
        activity.binding.tvDisagree.performClick()
        assertEquals(View.VISIBLE, activity.binding.relAgreementConfirm.visibility)
        assertEquals("用户协议", clickLink(activity.binding.tvContentConfirm, "《工程师助手用户服务协议》").getStringExtra("title"))
        activity.binding.tvDisagreeConfirm.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(getSPBoolean("law_agreement"))

        // A fresh start still shows the panel, since nothing was stored; agreeing from the
        // confirmation panel stores the flag just as the first panel does.
        val other = start()
        other.finishPage()
        other.binding.tvDisagree.performClick()
        other.binding.tvAgreeConfirm.performClick()
        assertTrue(getSPBoolean("law_agreement"))
        assertEquals(View.GONE, other.binding.relAgreementConfirm.visibility)
    }

    @Test
    fun backTwiceWithoutHistoryExitsAndOtherKeysReachThePage() {
        val activity = start()
        // Records every key action that reaches the root view; returning false leaves each event
        // unconsumed, so it carries on to the page.
        val keys = mutableListOf<Int>()
        activity.binding.main.apply {
            // Key events are dispatched toward the focused view, and in touch mode requestFocus
            // needs focusableInTouchMode, so both are set for the listener to see keys.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, _, event -> keys.add(event.action); false }
        }
        // A non-back key's down and up both arrive unchanged.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        assertEquals(listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), keys)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // With no web history, the first back press shows the exit toast and leaves the activity
        // running.
        activity.dispatchKeyEvent(back)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        val exit = SecurityException("exit")
        // Should the second press call System.exit, this manager turns that call into a known
        // exception so the test JVM keeps running; allowing every permission lets the finally
        // block remove the manager again.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw exit
        })
        try {
            activity.dispatchKeyEvent(back)
        } catch (e: SecurityException) {
            assertEquals(exit, e)
        } finally {
            // Removed in finally so later tests run without the manager even when an assertion
            // here fails.
            System.setSecurityManager(null)
        }
        // Whether or not exit was reached, the activity must already be finishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun syncPageCalls() {
        val activity = start()
        val web = activity.binding.webView
        val started = shadowOf(activity)
        // pageCall gives the action's answer as a success flag and a value; showToast answers
        // true,true and shows its first argument as the toast.
        assertEquals("true,true", web.pageCall("showToast", "[\"你好\"]"))
        assertEquals("你好", ShadowToast.getTextOfLatestToast())

        // The number is percent-encoded into the dial URI: '+' becomes %2B, the space %20 and '#'
        // %23, which gives tel:%2B86%2010%231.
        web.pageCall("callPhone", "[\"+86 10#1\"]")
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:%2B86%2010%231", it.dataString)
        }

        // Each key of the object becomes a cookie on the portal address, so {token:abc} reads back
        // as token=abc.
        web.pageCall("setCookies", "[{\"token\":\"abc\"}]")
        assertEquals("token=abc", CookieManager.getInstance().getCookie("https://portal.example/"))

        // openUrl starts an intent carrying the address as its data, while previewWithFiles opens
        // the first file in the in-app web activity.
        web.pageCall("openUrl", "[\"https://web.example/a\"]")
        assertEquals(Uri.parse("https://web.example/a"), started.nextStartedActivity.data)

        web.pageCall("previewWithFiles", "[[\"https://web.example/f.pdf\"]]")
        started.nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("https://web.example/f.pdf", it.getStringExtra("uri"))
        }

        // Writes two real 8x8 JPEGs to the cache so getBase64s has files to read; JPEG data starts
        // with the bytes FF D8 FF, which Base64 writes as /9j/, hence the pattern.
        val images = (1..2).map { n ->
            File(activity.cacheDir, "p$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }.absolutePath
        }
        val base64s = web.pageCall("getBase64s", "[[\"${images[0]}\",\"${images[1]}\"]]")
        assertTrue(base64s, base64s.matches(Regex("true,\\{\"base64\":\\[\"/9j/[^\"]+\",\"/9j/[^\"]+\"]}")))

        // setBounces turns off over-scrolling on the web view.
        web.pageCall("setBounces", "[]")
        assertEquals(View.OVER_SCROLL_NEVER, web.overScrollMode)

        // exit answers with a null value and finishes the activity.
        assertEquals("true,null", web.pageCall("exit", "[]"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigationOpensMapOrOffersIt() {
        val activity = start()
        // The array order is start latitude, start longitude, end latitude, end longitude, then
        // the place name, as the URI asserted below shows.
        val args = "[[\"30.1\",\"120.1\",\"30.2\",\"120.2\",\"西湖\"]]"
        // Without the AMap package installed, the call offers a download dialog.
        activity.binding.webView.pageCall("navToWithFrom", args)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("未安装高德地图，是否前往下载？", dialog.findViewById<TextView>(R.id.message).text.toString())
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        // Once the package exists, the same call starts an intent aimed at that package with an
        // amapuri route URI.
        activity.binding.webView.pageCall("navToWithFrom", args, "2")
        val map = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", map.`package`)
        // slat=30.1 and slon=120.1 come from the first two values, dlat and dlon from the next
        // two, and the name is UTF-8 percent-encoded as dname.
        assertEquals("amapuri://route/plan/?slat=30.1&slon=120.1&dlat=30.2&dlon=120.2&dname=%E8%A5%BF%E6%B9%96&dev=0&t=0", map.dataString)
    }

    @Test
    fun updatingLocationStartsAndStops() {
        val activity = start()
        shadowOf(App.appContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.binding.webView.pageCall("startUpdatingLocation", "[[5000]]")
        val impl = activity.h5Impl
        assertNotNull(impl.locationClient)
        assertEquals("true,true", activity.binding.webView.pageCall("stopUpdatingLocation", "[]"))
    }

    @Test
    fun nativeVersionOffersUpdateOnlyWhenNewer() {
        // Each pair is a server version and whether an update dialog is expected; per the test
        // name, 10400 counts as newer than the installed app and 10307 does not.
        for ((version, offered) in listOf("10400" to true, "10307" to false)) {
            // The reply's content is empty, so in the offered case the dialog must show a fixed
            // fallback message instead.
            LocalTlsServer { 200 to "{\"version\":\"$version\",\"url\":\"https://update-bucket.example/app.apk\",\"content\":\"\"}" }.use { server ->
                val activity = start()
                activity.binding.webView.pageCall("getNativeVersionInfo", "[]", version)
                // The request is made off the main thread. The test waits for it to arrive, gives
                // the reply time to be handled, then idles the main looper so a posted dialog
                // appears.
                idleUntil { server.requests.isNotEmpty() }
                Thread.sleep(300)
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals("GET /ccs/pro/app.json", server.requests[0])
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                if (offered) {
                    assertEquals("修复一些已知问题", shadowOf(dialog).message)
                } else {
                    assertNull(dialog)
                }
                // Clears the remembered dialog so the next round's assertNull does not see the
                // dialog from the 10400 round.
                ShadowAlertDialog.reset()
            }
        }
    }
}
