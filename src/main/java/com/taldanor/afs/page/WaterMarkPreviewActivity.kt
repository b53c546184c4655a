/*
 * Preview page that draws caption text onto an image and, on confirm, saves the marked copy as a
 * JPEG. onCreate reads the image path from "files" and the caption from "content". It decodes a
 * downsampled bitmap through decodeSampledBitmapFromFile and calculateInSampleSize, draws the text
 * onto it and shows it. The submit button writes that same bitmap to disk and returns its path
 * under the "uri" extra. The page finishes whether or not the save succeeds.
 */
package com.taldanor.afs.page

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation
import com.taldanor.afs.R
import com.taldanor.afs.application.BindingActivity
import com.taldanor.afs.databinding.ActivityWaterMarkPreviewBinding
import com.taldanor.afs.extend.shortToast
import com.taldanor.afs.util.AwesomeLog
import com.taldanor.afs.util.ImageUtil
import com.taldanor.afs.util.XlmUtil
import java.io.File
import java.io.FileOutputStream

class WaterMarkPreviewActivity : BindingActivity<ActivityWaterMarkPreviewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)

        // 设置状态栏背景颜色和图标颜色
        window.run {
            statusBarColor = Color.BLACK
            val windowInsetsController = WindowInsetsControllerCompat(this, decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // The title is optional and defaults to empty.
        binding.webTvTitle.text = intent.getStringExtra("title") ?: ""
        // The layout flags let content draw under the status bar, so the root is pushed down by
        // exactly its height.
        binding.main.setPadding(
            0, XlmUtil.getStatusBarHeight(this@WaterMarkPreviewActivity), 0, 0
        )

        // 设置图标颜色
        binding.webBack.setColorFilter(
            PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        )
        binding.webBack.setOnClickListener {
            finish()
        }

        // The "files" extra is required; if it is missing, the !! throws. "content" may be absent
        // and then yields an empty caption.
        val filePath = intent.getStringExtra("files")!!
        val text = intent.getStringExtra("content") ?: ""
        // The text is drawn on the downsampled bitmap, so the saved copy has the sampled
        // resolution, not the original's.
        val newBitmap = ImageUtil.drawTextToRightBottom(
            this@WaterMarkPreviewActivity,
            decodeSampledBitmapFromFile(filePath, 1080, 1080),
            text,
            20,
            resources.getColor(R.color.white),
            20,
            36
        )
        binding.image.setImageBitmap(newBitmap)
        binding.tvSubmit.setOnClickListener {
            // The marked copy is saved beside the original as <name>_wm.jpg, whatever the original's
            // extension, so the original file is kept.
            val newPath = File(filePath).let { File(it.parent, it.nameWithoutExtension + "_wm.jpg").path }
            // RESULT_OK is set only after the write completes. If it throws, the error is logged
            // and a toast shown, and no result is set.
            try {
                FileOutputStream(File(newPath)).use { out ->
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }

                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("uri", newPath)
                })
            } catch (e: Exception) {
                AwesomeLog.e(e.message)
                "图片保存失败，请重试".shortToast()
            }

            // Runs on both paths, so a failed save still closes the page without RESULT_OK.
            finish()
        }
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    /**
     * 根据宽高从图片文件获取一个合适大小的Bitmap
     */
    private fun decodeSampledBitmapFromFile(path: String, width: Int, height: Int): Bitmap {
        // Two passes: the first reads only the dimensions into options, the second decodes pixels
        // using the sample size computed from them.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // 只读取图片尺寸
        BitmapFactoryInstrumentation.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        return BitmapFactoryInstrumentation.decodeFile(path, options)
    }

    /**
     * 计算出合适的SampleSize
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var sampleSize = 1
        val width = options.outWidth
        val height = options.outHeight
        // Images within the requested size in both axes keep sample size 1. For example, 800x600
        // against 1080x1080 decodes at full size.
        if (width > reqWidth || height > reqHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2
            // Doubling continues while both halves still reach the target, so the result is a
            // power of two and the decoded sides stay near or above the request. For a 4000x3000
            // image, the halves are 2000x1500: size 1 passes, size 2 fails (750 < 1080), so 2 is
            // returned and the image decodes at 2000x1500.
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2
            }
        }

        return sampleSize
    }
}
