package com.taldanor.afs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldanor.afs.page.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): App, then the launcher MainActivity, as the host starts them; the
 * page's load is played (Robolectric runs no page), and what the screen shows is written to
 * target/start/screen.txt and target/start/screen.png. Run by hand, not by the test command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = activity.binding.webView
        val client = shadowOf(web).webViewClient
        // No page loads here, so the client's start and finish callbacks are played by hand with
        // the loaded URL.
        client.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Runs the work those callbacks posted, so the screen shows its final state.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        fun visit(view: View) {
            // Hidden views and everything under them are skipped.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
        // The path is relative to the working directory of the test run.
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.txt").writeText("loaded: ${shadowOf(web).lastLoadedUrl}\n" + texts.joinToString("\n") + "\n")
        // The decor view must be laid out by now, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
