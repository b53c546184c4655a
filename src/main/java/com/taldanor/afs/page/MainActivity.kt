/*
 * Hosts a web portal in a WebView, exposes native functions to its pages, and gates some setup
 * behind a consent dialog. onCreate configures the WebView and registers named interfaces and
 * actions. Each one forwards to a lazily created H5Interface that runs script back through the
 * same WebView. Each finished page calls initAgreement. It either applies the stored consent at
 * once or shows the agreement panels, whose agree buttons lead to agreeAgreement. Back presses
 * walk the WebView history first, then need a second press within two seconds to quit.
 */
package com.taldanor.afs.page

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.lifecycle.lifecycleScope

import app.velvanex.flexhybridand.FlexWebChromeClient
import app.velvanex.flexhybridand.FlexWebViewClient

import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.mx.imgpicker.MXImagePicker
import com.mx.imgpicker.models.MXItem
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation
import com.taldanor.afs.BuildConfig
import com.taldanor.afs.R
import com.taldanor.afs.annotation.InsertModel
import com.taldanor.afs.application.App
import com.taldanor.afs.application.ModelBindingActivity
import com.taldanor.afs.databinding.ActivityMainBinding
import com.taldanor.afs.extend.getSPBoolean
import com.taldanor.afs.extend.setSPBoolean
import com.taldanor.afs.extend.shortToast
import com.taldanor.afs.extend.tryCatch
import com.taldanor.afs.h5.H5Interface
import com.taldanor.afs.h5.H5InterfaceImpl
import com.taldanor.afs.instance.Constants
import com.taldanor.afs.instance.fromJson
import com.taldanor.afs.network.bean.UpdateVersionResponse
import com.taldanor.afs.network.model.PullModel
import com.taldanor.afs.util.PermissionUtil
import com.taldanor.afs.util.RichTextUtil

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

@InsertModel(
    PullModel::class
)
class MainActivity : ModelBindingActivity<ActivityMainBinding>() {
    /**
     * Backing field for h5Interface; stays null until the getter first runs, so nothing is built
     * until a page or an activity result needs it.
     */
    private var h5InterfaceField: H5Interface? = null

    /**
     * One value with three roles: the first page loaded, the base handed to H5InterfaceImpl, and
     * the scheme and host that decide whether a link stays inside the WebView.
     */
    private val baseUrl = "https://portal.example/"
    private val h5Interface: H5Interface
        get() {
            // Built on first access and reused after that. The evaluator captures binding, so
            // script it runs always goes to this activity's WebView.
            if (h5InterfaceField == null) {
                h5InterfaceField = H5InterfaceImpl(this).apply {
                    this.baseUrl = this@MainActivity.baseUrl
                    this.setJSEvaluator { jsScript, callback ->
                        binding.webView.evaluateJavascript(jsScript, callback)
                    }
                }
            }
            // Non-null here because the branch above assigns the field whenever it was null.
            return h5InterfaceField!!
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with endTraceActivity at the end of onCreate, so the traced span covers
        // super.onCreate and all WebView setup.
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        val webView = binding.webView
        //容许H5交互
        webView.settings.javaScriptEnabled = true
        //容许访问文件
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        //设置是否显示缩放控件
        webView.settings.displayZoomControls = false
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.settings.builtInZoomControls = false
        //设置支持缩放
        webView.settings.setSupportZoom(false)
        //设置WebView的字体大小，默认为100，可按照百分比调节
        webView.settings.textZoom = 100
        //启用DOM存储
        webView.settings.domStorageEnabled = true
        //缩放至屏幕大小
        webView.settings.loadWithOverviewMode = true
        //支持自动加载图片
        webView.settings.loadsImagesAutomatically = true

        webView.settings.useWideViewPort = true

        //使用默认缓存模式
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        //单列布局
        webView.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //允许无需用户手势即可播放媒体
        webView.settings.mediaPlaybackRequiresUserGesture = false

        webView.settings.enableSmoothTransition()
        //允许JS自动打开窗口
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // File access stays on for loading local files, but file: pages may not read other files
        // or reach any other origin through script.
        webView.settings.allowFileAccessFromFileURLs=false;
        webView.settings.allowUniversalAccessFromFileURLs=false;

        // VERSION_CODES.O is API 26, so this runs on API 27 and later; the true argument lets the
        // renderer priority drop while the WebView is not visible.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT,true);
        }

        // Lets pages in this WebView set and send cookies for domains other than the page's own.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView,true)

        //注册供JS调用的原生接口
        webView.setInterface("exit") {
            h5Interface.exit()
        }

        webView.setInterface("showToast") { text -> h5Interface.showToast(text) }

        webView.setInterface("openUrl") { json -> h5Interface.openUrl(json) }

        webView.setInterface("callPhone") { number -> h5Interface.callPhone(number) }

        webView.setInterface("setCookies") { cookies -> h5Interface.setCookies(cookies) }

        webView.setInterface("navToWithFrom") { path -> h5Interface.navToWithFrom(path) }

        webView.setInterface("getBase64s") { filePaths -> h5Interface.getBase64s(filePaths) }

        webView.setInterface("getNativeVersionInfo") { args -> h5Interface.getNativeVersionInfo(args) }

        webView.setInterface("previewWithFiles") { filePaths -> h5Interface.previewWithFiles(filePaths) }

        webView.setInterface("startUpdatingLocation") { args -> h5Interface.startUpdatingLocation(args) }

        webView.setInterface("stopUpdatingLocation") {
            h5Interface.stopUpdatingLocation()
        }

        webView.setInterface("setBounces") {
            h5Interface.setBounces()
        }

        //注册供JS调用的原生动作
        webView.setAction("location") { flexAction, _ ->
            h5Interface.location(flexAction)
        }

        webView.setAction("getPicture") { flexAction, arguments ->
            h5Interface.getPicture(flexAction, arguments)
        }

        webView.setAction("takePicture") { flexAction, arguments ->
            h5Interface.takePicture(flexAction, arguments)
        }


        webView.setAction("scan") { flexAction, _ ->
            h5Interface.scan(flexAction)
        }


        webView.setAction("getH5VersionInfo") { flexAction, arguments ->
            h5Interface.getH5VersionInfo(flexAction,arguments)
        }


        webView.setAction("uploadFile") { flexAction, arguments ->
            h5Interface.uploadFile(flexAction, arguments)
        }

        webView.setAction("uploadImage") { flexAction, arguments ->
            h5Interface.uploadImage(flexAction, arguments)
        }

        webView.setAction("getDeviceInfo") { flexAction, arguments ->
            h5Interface.getDeviceInfo(flexAction, arguments)
        }
        // Overrides onProgressChanged only to call super, so progress handling is whatever
        // FlexWebChromeClient does.
        webView.webChromeClient = object : FlexWebChromeClient(this) {
            @SuppressLint("WrongThread")
            override fun onProgressChanged(webView: WebView, progress: Int) {

                super.onProgressChanged(webView, progress)
            }
        }
        //设置H5的Client
        val webViewClient =
            object : FlexWebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Throws if the WebView reports a null url.
                    val target = Uri.parse(url!!)
                    val base = Uri.parse(baseUrl)
                    if (target.scheme.equals(base.scheme, ignoreCase = true) &&
                        target.host.equals(base.host, ignoreCase = true)
                    ) {
                        view!!.loadUrl(url)
                        return true
                    }
                    // If no app can handle the intent, the exception is only printed. The method
                    // still returns true, so the WebView never tries to open that URL itself.
                    try {
                        this@MainActivity.startActivity(Intent(Intent.ACTION_VIEW, target))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }

                // Runs after every page finishes, not only the first. Once consent is stored,
                // agreeAgreement is repeated on each later page.
                override fun onPageFinished(view: WebView?, url: String?) {
                    initAgreement()
                    hideLoading()
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    // The loading overlay shown here is hidden again by onPageFinished or
                    // onResume.
                    showLoading()
                    super.onPageStarted(view, url, favicon)
                }
            }

        if(webView is WebView) {
            // Installs the client through the instrumentation helper when the view is a WebView,
            // and sets it directly otherwise.
            WebViewInstrumentation.setsetWebViewClient(webView,webViewClient)
        }else {
            webView.webViewClient = webViewClient
        }

        // Loaded after both clients are attached, so the first navigation already passes through
        // shouldOverrideUrlLoading and the loading overlay.
        webView.loadUrl(baseUrl)
        // API 33 and later split storage reading into media permissions; older versions use the
        // single external storage permission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        val checkPermissions = PermissionUtil.checkPermissions(this@MainActivity, permission)
        // The picker is set up and pre-scanned only when the list returned by checkPermissions is
        // empty.
        if (checkPermissions.size < 1) {
            MXImagePicker.init(App.appContext())
            // lifecycleScope cancels the pre-scan if the activity is destroyed first.
            lifecycleScope.launch {
                MXImagePicker.preScan(this@MainActivity)
            }
        }

        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        // Clears any overlay left showing while another activity was in front.
        hideLoading()
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    /**
     * Fetches a JSON version file and offers a download only when its version is newer than the
     * installed VERSION_CODE.
     */
    fun initUpdate() {
        AllenVersionChecker
            .getInstance()
            .requestVersion()
            .setRequestUrl("https://update-bucket.example/ccs/pro/app.json")
            .request(object : RequestVersionListener{
                override fun onRequestVersionSuccess(builder: DownloadBuilder?, result: String?): UIData? {
                    var uiData: UIData? = null
                    tryCatch {
                        val downloadInfo = result.fromJson<UpdateVersionResponse>()
                        // For example, a remote version "12" against VERSION_CODE 11 builds a
                        // dialog, while "11" leaves uiData null. A non-numeric value makes toInt
                        // throw inside the tryCatch block.
                        val version = downloadInfo.version.toInt()
                        if (version > BuildConfig.VERSION_CODE){
                            run {
                                val content = downloadInfo.content
                                // A null or blank content field falls back to a fixed "known
                                // issues fixed" message.
                                uiData = UIData.create().setTitle("发现新版本").setDownloadUrl(downloadInfo.url)
                                    .setContent(if (content.isNullOrBlank()) "修复一些已知问题" else content)
                            }
                        }
                    }
                    return uiData
                }

                // Failures are ignored, so a failed request shows nothing.
                override fun onRequestVersionFailure(message: String?) {

                }

            }).executeMission(this)
    }

    private fun initAgreement() {
        // Once consent is stored, the panels are skipped and the consent work runs right away.
        if (getSPBoolean(Constants.LAW_AGREEMENT)) {
            agreeAgreement()
            return
        }
        val activity = this
        binding.relAgreement.visibility = View.VISIBLE
        // Needed so taps on the clickable spans built below reach their click handlers.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = RichTextUtil()
            .append("请您务必审慎阅读、充分理解“服务协议”和”隐私政策”各条款，包括但不限于: 为了向您提供地图定位、图片上传等服务，我们需要收集您的设备信息等个人信息。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。您可阅读")
            .append("《工程师助手用户服务协议》", getColor(R.color.colorPrimary)) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("uri", "https://portal.example/#/userAgreement")
                activity.startActivity(intent)
            }
            .append("和")
            .append("《工程师助手隐私政策》", getColor(R.color.colorPrimary)) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("uri", "https://portal.example/#/privacyPolicy")
                activity.startActivity(intent)
            }
            .append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
            .finish()

        // Declining does not quit. It swaps to a second panel; only declining there finishes the
        // activity, and agreeing on either panel calls agreeAgreement.
        binding.tvDisagree.setOnClickListener {
            binding.relAgreement.visibility = View.GONE
            binding.relAgreementConfirm.visibility = View.VISIBLE

            binding.tvContentConfirm.movementMethod = LinkMovementMethod.getInstance()
            binding.tvContentConfirm.text = RichTextUtil()
                .append("您需要同意本隐私保护政策，才能继续使用App基础业务功能。如您不同意，则无法继续使用App基本业务功能。您可通过阅读完整的")
                .append("《工程师助手用户服务协议》", getColor(R.color.colorPrimary)) {
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("uri", "https://portal.example/#/userAgreement")
                    activity.startActivity(intent)
                }
                .append("和")
                .append("《工程师助手隐私政策》", getColor(R.color.colorPrimary)) {
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("uri", "https://portal.example/#/privacyPolicy")
                    activity.startActivity(intent)
                }
                .append("来了解详细信息。")
                .finish()

            binding.tvDisagreeConfirm.setOnClickListener {
                // Finishes only this activity; the consent flag stays unset, so the panels appear
                // again next time.
                finish()
            }
            binding.tvAgreeConfirm.setOnClickListener {
                agreeAgreement()
            }
        }

        binding.tvAgree.setOnClickListener {
            agreeAgreement()
        }

    }

    private fun agreeAgreement() {
        // Stored first so every later initAgreement call takes the early path.
        setSPBoolean(Constants.LAW_AGREEMENT, true)

        binding.relAgreement.visibility = View.GONE
        binding.relAgreementConfirm.visibility = View.GONE
        // Tells the page that consent was given; the script's result is not used.
        binding.webView.evaluateJavascript("javascript:onAgreeLaw();", null)

        App.registerArms()
        MXImagePicker.setDebug(true)
        MXImagePicker.registerImageLoader { item: MXItem, imageView ->
            if (!File(item.path).exists()) {
                if (!item.path.startsWith("http")) {
                    Glide.with(imageView)
                        .load(Uri.parse(item.path))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .downsample(DownsampleStrategy.AT_LEAST)
                        .placeholder(com.mx.imgpicker.R.drawable.mx_icon_picker_image_place_holder)
                        .into(imageView)
                } else {
                    Glide.with(imageView)
                        .load(item.path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .downsample(DownsampleStrategy.AT_LEAST)
                        .placeholder(com.mx.imgpicker.R.drawable.mx_icon_picker_image_place_holder)
                        .into(imageView)
                }
            } else {
                Glide.with(imageView)
                    .load(File(item.path))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downsample(DownsampleStrategy.AT_LEAST)
                    .placeholder(com.mx.imgpicker.R.drawable.mx_icon_picker_image_place_holder)
                    .into(imageView)
            }
        }
    }

    /**
     * Without an argument, the overlay shows a default "loading, please wait" message.
     */
    private fun showLoading(msg: String = "加载中，请稍候") {
        binding.loading.visibility = View.VISIBLE
        binding.loadingMessage.text = msg
    }

    private fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed to h5Interface, which is created here if no page has used it
        // yet.
        h5Interface.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 再按一次退出
     */
    private var isExit = false

    /**
     * 计时器
     */
    private var tExit: Timer? = null
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the back key is handled here; every other key goes on to the page and the system.
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        // Back key-down is consumed. Back key-up returns false without calling super, so the
        // default back handling does not also run.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {

                // Page history comes first, so back only counts toward exit when the WebView has
                // nowhere left to go.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    // First press sets isExit and schedules a reset after 2000 ms. For example,
                    // presses at 0 s and 1.5 s exit the app, while a press at 2.5 s only shows the
                    // toast again.
                    if (!isExit) {
                        isExit = true
                        // Cancels any earlier timer before making a new one, so at most one reset
                        // is ever pending.
                        tExit?.cancel()
                        tExit = Timer()
                        val task: TimerTask = object : TimerTask() {
                            override fun run() {
                                isExit = false
                            }
                        }

                        shortToast("再按一次退出程序")
                        tExit?.schedule(task, 2000)
                    } else {
                        finish()
                        // Ends the whole process right after finishing, not just this activity.
                        System.exit(0)
                    }
                }
            }
            return true
        }
        return false
    }
}
