/*
 * Shows a web page in a WebView under a white status bar, with a title row and a back button that
 * closes the activity. The page address and title come from the launching intent's "uri" and
 * "title" extras. All setup runs once in onCreate, between start and end trace calls made with the
 * class name.
 */
package com.taldanor.afs.page

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.taldanor.afs.application.BindingActivity
import com.taldanor.afs.databinding.ActivityWebBinding
import com.taldanor.afs.util.XlmUtil

class WebActivity : BindingActivity<ActivityWebBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        val decorView = window.decorView
        val windowInsetsController = WindowInsetsControllerCompat(window, decorView)
        // Dark status bar icons keep them readable on the white bar set just above.
        windowInsetsController.isAppearanceLightStatusBars = true
        // Layout-fullscreen lets content draw under the status bar, so linRoot below gets a top
        // padding equal to the bar height to keep the title row visible.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // A missing, empty or whitespace-only title extra falls back to the default title string.
        binding.webTvTitle.text = intent.getStringExtra("title")?.takeIf { it.isNotBlank() } ?: "文件"
        binding.linRoot.setPadding(0, XlmUtil.getStatusBarHeight(this), 0, 0)
        binding.webBack.let {
            it.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            it.setOnClickListener {
                finish()
            }
        }

        binding.webWebview.settings.run {
            javaScriptEnabled = true                             // 允许JS执行
            allowFileAccess = true                               // 允许本地文件访问
            allowFileAccessFromFileURLs = false                  // 不允许从file://加载的网页中的脚本读取其他本地文件
            allowUniversalAccessFromFileURLs = false             // 不允许从file://加载的网页中的脚本访问任意来源
            setSupportZoom(true)
            useWideViewPort = true

        }

        binding.webWebview.loadUrl(intent.getStringExtra("uri") ?: "")
        ActivityInfo.endTraceActivity(javaClass.name)
    }
}
