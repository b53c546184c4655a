/*
 * Robolectric tests for the scanner screen and the watermark preview screen. They run with native
 * graphics, so bitmaps hold real pixels that can be compressed, decoded and read back. The scanner
 * tests build ScanActivity fresh each time. They check its mode and light icons by the resource
 * each drawable came from, its manual input dialog, and decoding of a picked picture. The
 * watermark test checks where the mark lands on a saved image and what happens when saving fails.
 */
package com.taldanor.afs.page

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.taldanor.afs.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanAndWaterMarkTest {

    private fun scan() = Robolectric.buildActivity(ScanActivity::class.java).setup().get()

    /**
     * Robolectric records the resource a drawable was created from, which tells which icon is
     * shown.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    /**
     * Opens the manual input dialog, types the text and confirms it.
     */
    private fun ScanActivity.input(text: String) {
        binding.linInput.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit).setText(text)
        dialog.findViewById<View>(R.id.btn_positive).performClick()
    }

    @Test
    fun modeAndLightSwitch() {
        val activity = scan()
        // The screen starts in barcode mode; tapping the mode switch changes it to QR, and each
        // tap on the light toggles its icon.
        assertEquals(R.drawable.barcode, activity.binding.imgCode.resId())
        assertEquals("扫条码", activity.binding.tvCode.text.toString())
        activity.binding.linCode.performClick()
        assertEquals(R.drawable.qrcode, activity.binding.imgCode.resId())
        assertEquals("扫二维码", activity.binding.tvCode.text.toString())
        activity.binding.imgLight.performClick()
        assertEquals(R.drawable.light_on, activity.binding.imgLight.resId())
        activity.binding.imgLight.performClick()
        assertEquals(R.drawable.light_off, activity.binding.imgLight.resId())
    }

    @Test
    fun manualInputReturnsTextAndEmptyCancels() {
        val activity = scan()
        activity.input("abc")
        // A non-empty entry finishes with RESULT_OK and the text; an empty one finishes with
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("abc", shadowOf(activity).resultIntent.getStringExtra("text"))
        assertTrue(activity.isFinishing)
        val empty = scan()
        empty.input("")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)
        assertTrue(empty.isFinishing)
    }

    @Test
    fun pickedPictureDecodesOrAsksAgain() {
        val activity = scan()
        // Media permissions and all-files access are set before tapping the photo button, after
        // which the picker is launched with request code 170.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_ALLOWED)
        // ZXing's BitMatrix is read as [x, y]; set modules are painted black and the rest white,
        // which makes a 200x200 QR picture saved as PNG.
        val matrix = QRCodeWriter().encode("AFS-2024", BarcodeFormat.QR_CODE, 200, 200)
        val qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(activity.cacheDir, "qr.png").apply { outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        activity.binding.linPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(170, pick.requestCode)
        // A result with no data shows the choose-a-photo toast; the same request, answered again
        // with the file's URI, puts the decoded QR text in the result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent())
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("AFS-2024", shadowOf(activity).resultIntent.getStringExtra("text"))
    }

    private fun preview(path: String) = Robolectric.buildActivity(
        WaterMarkPreviewActivity::class.java,
        Intent().putExtra("files", path).putExtra("content", "张三 2024-12-05").putExtra("title", "水印预览")
    ).setup().get()

    @Test
    fun watermarkDrawnBottomRightAndSavedBeside() {
        // A fresh folder per run, so the saved name can be asserted and no earlier run's output is
        // found.
        val dir = File(System.getProperty("java.io.tmpdir"), "wm" + System.nanoTime()).apply { mkdirs() }
        val source = File(dir, "photo.jpg")
        // The picture is blue, with red 0 everywhere, so a pixel with red above 128 can be taken
        // as part of the drawn mark.
        val white = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        source.outputStream().use { white.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val activity = preview(source.path)
        assertEquals("水印预览", activity.binding.webTvTitle.text.toString())
        activity.binding.tvSubmit.performClick()
        val saved = shadowOf(activity).resultIntent.getStringExtra("uri")
        // The output is saved beside the source, with _wm added before the extension.
        assertEquals(File(dir, "photo_wm.jpg").path, saved)
        val out = BitmapFactory.decodeFile(saved)
        // Looks for any pixel with red above 128 in a 150x60 block from the given corner; at (450,
        // 340) that block is the bottom-right corner, x 450 to 599 and y 340 to 399, while (0, 0)
        // covers the top-left.
        fun changed(x0: Int, y0: Int) = (x0 until x0 + 150).any { x -> (y0 until y0 + 60).any { y -> Color.red(out.getPixel(x, y)) > 128 } }
        assertTrue(changed(450, 340))
        assertTrue(!changed(0, 0))

        // A directory already named other_wm.jpg makes writing the output fail, so submit shows
        // the save error toast, sets no result and still finishes.
        File(dir, "other_wm.jpg").mkdirs()
        val other = File(dir, "other.jpg").apply { writeBytes(source.readBytes()) }
        val failing = preview(other.path)
        failing.binding.tvSubmit.performClick()
        assertEquals("图片保存失败，请重试", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(failing).resultIntent)
        assertTrue(failing.isFinishing)
    }
}
