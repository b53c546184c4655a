/*
 * Robolectric tests for the web page screen. It shows the title extra, or a fallback label when
 * the title is blank, and loads the uri extra in its web view. The last test checks that resources
 * the app refers to exist under the expected names.
 */
package com.taldanor.afs.page

import android.content.Intent
import com.taldanor.afs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    private fun start(title: String?) = Robolectric.buildActivity(
        WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", title).putExtra("uri", "https://portal.example/#/privacyPolicy")
    ).setup().get()

    @Test
    fun showsTitleAndLoadsUrl() {
        val activity = start("隐私政策")
        assertEquals("隐私政策", activity.binding.webTvTitle.text.toString())
        assertEquals("https://portal.example/#/privacyPolicy", shadowOf(activity.binding.webWebview).lastLoadedUrl)
    }

    @Test
    fun blankTitleFallsBackToLabel() {
        // A title of only spaces counts as blank.
        assertEquals("文件", start("  ").binding.webTvTitle.text.toString())
    }

    @Test
    fun givenIdsNameTheirResources() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("webView", res.getResourceEntryName(R.id.webView))
        assertEquals("activity_scan", res.getResourceEntryName(R.layout.activity_scan))
        assertEquals("TaldanorTheme", res.getResourceEntryName(R.style.TaldanorTheme))
        assertEquals("xlm_file_paths", res.getResourceEntryName(R.xml.xlm_file_paths))
    }
}
